package com.quadalin.esi.net.server;

import com.quadalin.esi.net.connection.ConnectionConfig;

import io.netty.channel.ChannelHandler;
import io.netty.channel.socket.SocketChannel;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps track of at most two running servers: one for plain traffic and the other for SSL.
 */
public class ServerRegistry {
    private static final Logger log = LoggerFactory.getLogger(ServerRegistry.class);

    private NetServer primary;
    private NetServer secondary;

    private static boolean sameEndpoint(InetSocketAddress first, InetSocketAddress second) {
        return first.equals(second)
            || first.getAddress().isAnyLocalAddress() && second.getAddress().isAnyLocalAddress()
            && first.getPort() == second.getPort();
    }

    /**
     * Only registered servers are consulted, and they are bound, so getLocalAddress has a channel.
     */
    private NetServer findServer(InetSocketAddress addr) {
        for (NetServer srv : new NetServer[] { primary, secondary }) {
            if (srv != null && sameEndpoint(srv.getLocalAddress(), addr)) {
                return srv;
            }
        }

        return null;
    }

    /**
     * Stops the server whose address matches the given.
     *
     * @param address an address as returned by the server start
     * @return {@code true} if there actually was a server listening there; {@code false} otherwise
     */
    public synchronized boolean stopServer(SocketAddress address) {
        // Precondition: the address is an InetSocketAddress, as returned by startServer.
        NetServer server = findServer((InetSocketAddress) address);

        if (server == null) {
            return false;
        }

        server.stop();

        // The slot is chosen by the server's own SSL flag: plain servers live in primary, SSL
        // servers in secondary.
        if (server.getOptions().isSsl()) {
            secondary = null;
        } else {
            primary = null;
        }

        return true;
    }

    /**
     * Starts listening at the specified address.
     *
     * @param options      options to use
     * @param initializer  returns a ChannelHandler to be added to the pipeline of each connecting client
     * @return the actual bound socket address
     * @throws SocketException  in case binding fails
     */
    public synchronized SocketAddress startServer(
        ConnectionConfig options, Function<SocketChannel,ChannelHandler> initializer)
        throws SocketException {
        NetServer server= findServer(options.getAddress());

        if (server != null) {
            if (!server.isRunning()) {
                log.error("Server {} is not running but still registered.", server);
            }

            boolean changed = server.updateOptions(options);

            if (!changed) {
                // nothing to rearrange
            } else if (options.isSsl()) {
                if (primary == server) {
                    if (secondary != null) {
                        secondary.stop();
                    }
                    // the server now uses SSL, so it takes the SSL slot
                    secondary = primary;
                    primary = null;
                }
            } else if (secondary == server) {
                if (primary != null) {
                    primary.stop();
                }
                primary = secondary;
                secondary = null;
            }

            // Null tells the caller the existing server kept its settings and nothing new was
            // started.
            return changed ? options.getAddress() : null;
        }

        SocketAddress addr;
        server = NettyEventLoops.INSTANCE.createServer();

        // If binding throws, the registry is left untouched and any old server in the slot keeps
        // running.
        addr = server.bindAndStart(options, initializer);

        // Each slot holds at most one server; a new server of the same kind replaces and stops the
        // previous one.
        if (options.isSsl()) {
            if (secondary != null) {
                secondary.stop();
            }
            secondary = server;
        } else {
            if (primary != null) {
                primary.stop();
            }
            // keep primary for plaintext
            primary = server;
        }

        return addr;
    }

    /**
     * Stops the SSL server, if any.
     */
    public synchronized void stopSecondary() {
        for (NetServer srv : new NetServer[] { secondary }) {
            if (srv != null && srv.getOptions().isSsl()) {
                // The slot is cleared before stopping, so it stays empty even if stop throws.
                secondary = null;
                srv.stop();
            }
        }
    }
}

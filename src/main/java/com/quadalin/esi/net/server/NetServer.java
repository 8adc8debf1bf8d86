package com.quadalin.esi.net.server;

import com.quadalin.esi.api.messages.exceptions.EsiException;
import com.quadalin.esi.net.connection.ConnectionConfig;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelOption;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.Arrays;
import java.util.concurrent.Future;
import java.util.function.Consumer;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The {@code NetServer} class is responsible for setting up socket and dispatching
 * incoming connections.
 */
public class NetServer {
    /**
     * Wraps the client channel initializer to hand a connect future to a listener when the handler is added.
     */
    private static final class ListeningHandler implements ChannelHandler {
        private final ClientChannelInitializer delegate;
        private final Consumer<Future<SocketChannel>> initListener;

        private ListeningHandler(
            ClientChannelInitializer delegate, Consumer<Future<SocketChannel>> initListener) {
            this.delegate = delegate;
            this.initListener = initListener;
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
            delegate.exceptionCaught(ctx, cause);
        }

        @Override
        public void handlerAdded(ChannelHandlerContext ctx) throws Exception {
            // Each connection gets an initializer of its own, so a connect future of its own; it
            // takes this handler's place, initializes the channel there and removes itself before
            // the observer receives the future.
            ClientChannelInitializer initializer =
                new ClientChannelInitializer(delegate.settings, delegate.handlerFactory);
            ctx.pipeline().replace(this, null, initializer);
            initListener.accept(initializer.getConnectFuture());
        }

        @Override
        public void handlerRemoved(ChannelHandlerContext ctx) throws Exception {
            delegate.handlerRemoved(ctx);
        }
    }


    private static final Logger log = LoggerFactory.getLogger(NetServer.class);

    private static final Integer backlog = 128;

    private ConnectionConfig options;
    private Consumer<Future<SocketChannel>> initializer;
    private Channel channel;
    private String cachedDescription;
    private boolean running;

    /**
     * Can be constructed only within the package.
     */
    NetServer() {
    }

    private boolean isConfigChanged(ConnectionConfig newConfig) {
        if (!options.isSsl() && !newConfig.isSsl()) {
            return true;
        } else if (options.isSsl() != newConfig.isSsl()) {
            return false;
        } else if (!options.getKeyStore().equals(newConfig.getKeyStore())) {
            return false;
        } else {
            return Arrays.equals(options.getPassword(), newConfig.getPassword());
        }
    }


    /**
     * Gets the options this server was started with.
     *
     * @return an object describing configuration options
     */
    public ConnectionConfig getOptions() {
        return options;
    }

    /**
     * Requires a completed bind; the NIO server channel is bound to an InetSocketAddress, so the
     * cast holds.
     */
    InetSocketAddress getLocalAddress() {
        return (InetSocketAddress) channel.localAddress();
    }

    /**
     * Precondition: the future was awaited. A SocketException such as an address already in use
     * keeps its checked type so callers can handle it; other causes are wrapped unchecked.
     */
    private void checkBindResult(ChannelFuture bindFuture) throws SocketException {
        if (!bindFuture.isDone() || bindFuture.isCancelled()) {
            throw new RuntimeException(new InterruptedException(
                String.format("The binding to %s is interrupted before completed.", options.getAddress())));
        } else if (!bindFuture.isSuccess()) {
            Throwable cause = bindFuture.cause();
            if (cause instanceof SocketException) {
                throw (SocketException) cause;
            }

            throw new RuntimeException(cause);
        }

        // Only a successful bind assigns the channel, which getLocalAddress, stop and the returned
        // address rely on.
        channel = bindFuture.channel();
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Starts the server with the default client channel initialization.
     *
     * @param newOptions  configuration object
     * @return address at which the server listens
     * @throws SocketException  in case of some socket error
     */
    public SocketAddress startServer(ConnectionConfig newOptions) throws SocketException {
        return bindAndStart(newOptions, null);
    }

    /**
     * Specifies custom client channel initialization and starts listening at the specified address.
     *
     * @param newOptions  configuration object
     * @param customizer  returns a ChannelHandler to be added to the pipeline of each connecting client
     * @return address at which the server listens
     * @throws SocketException  in case of some socket error
     */
    public SocketAddress bindAndStart(
        ConnectionConfig newOptions, Function<SocketChannel,ChannelHandler> customizer) throws SocketException {
        // Options are stored before anything can fail, so getOptions and toString reflect this
        // call even when the bind throws.
        this.options = newOptions;
        ServerBootstrap bootstrap = new ServerBootstrap();
        // Clients are never asked for certificates on this server, whatever the passed config
        // held.
        options.setClientAuth(false);
        ClientChannelInitializer initializer = new ClientChannelInitializer(options, customizer);
        ChannelHandler localInitializer;

        // The observer is read here, so setInitializer must run before bindAndStart to affect this
        // server's connections.
        if (this.initializer == null)
        {
            localInitializer = initializer;
        } else {
            localInitializer = new ListeningHandler(initializer, this.initializer);
        }

        // Index 0 is the group that accepts connections and index 1 serves the accepted child
        // channels; both come from the shared loops, so binding is refused once they begin
        // shutting down.
        if (NettyEventLoops.INSTANCE.getServerGroups() == null
            || NettyEventLoops.INSTANCE.getServerGroups()[0].isShuttingDown()) {
            // Throws EsiException unchanged although this method does not declare it.
            throw asRuntimeException(new EsiException("Cannot bind after server shutdown is initiated."));
        }

        bootstrap
            .group(NettyEventLoops.INSTANCE.getServerGroups()[0], NettyEventLoops.INSTANCE.getServerGroups()[1])
            .channel(NioServerSocketChannel.class)
            .childHandler(localInitializer)
            .option(ChannelOption.SO_BACKLOG, backlog);

        log.info(String.format(
            "Server %s starts listening at %s, SSL %s.",
            this, options.getAddress(), Boolean.toString(options.isSsl())));
        ChannelFuture bindFuture = bootstrap.bind(options.getAddress());
        try {
            // Blocks the caller until the bind completes; an interrupt is rethrown unchecked.
            bindFuture.await();

            checkBindResult(bindFuture);
            log.info(String.format("Server %s is running at %s.", this, channel.localAddress().toString()));
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Only set after a successful bind, so a failed start leaves the server not running.
        running = true;

        return channel.localAddress();
    }

    /**
     * Sets an observer of the connection life-cycle. Use {@code Future#addListener} to track events.
     *
     * @param newInitializer  a function to be called from within ChannelHandler#handlerAdded
     */
    public void setInitializer(Consumer<Future<SocketChannel>> newInitializer) {
        this.initializer = newInitializer;
    }

    /**
     * Closes the server's socket.
     */
    public void stop() {
        // Requires a prior successful bind, since channel is assigned there; close is awaited so
        // the port is released before returning.
        running = false;
        try {
            channel.close().sync();
        } catch (InterruptedException exception) {
            throw new RuntimeException(exception);
        }

        log.info(String.format("Server %s is stopped.", this));
    }

    /**
     * Applies the SSL settings of the given options to the already running server.
     *
     * @param newOptions  configuration object
     * @return {@code true} if the SSL settings were applied, {@code false} if no update was needed
     */
    public boolean updateOptions(ConnectionConfig newOptions) {
        if (isConfigChanged(newOptions)) {
            return false;
        }

        options.configureSsl(newOptions.isSsl(), newOptions.getKeyStore(), newOptions.getPassword());
        return true;
    }

    @Override
    public String toString() {
        // Built once on first use; later changes to the options are not reflected in the text.
        if (cachedDescription == null) {
            cachedDescription =
                String.format("%s@%s", Integer.toString(System.identityHashCode(this)), getOptions());
        }

        return cachedDescription;
    }

    /**
     * Rethrows the given throwable as is, even if it is a checked exception.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException asRuntimeException(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

/*
 * Opens one outgoing Netty connection and then sends bytes on it or closes it. connect builds a
 * ClientChannelInitializer, starts the connection on the shared client event loop group, and
 * returns the initializer's future. The pipeline handlers complete that future on success; the
 * bind listener completes it only when the connection attempt itself fails. The channel field is
 * set only after a successful connect, and send and close depend on it.
 */
package com.quadalin.esi.net.server;

import com.quadalin.esi.net.connection.ConnectionConfig;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandler;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A connector to the server.
 *
 */
public class ClientConnector {
	/**
	 * The log object.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(ClientConnector.class);
	private transient Channel channel;
	private ChannelFuture connectFuture;
	private ConnectionConfig settings;

	/**
	 * Package accessible default empty constructor.
	 */
	ClientConnector() {
	}

	/**
	 * <p>
	 * Connects to the address of the given configuration.
	 * </p>
	 *
	 * @param connectionConfig
	 *            a {@link ConnectionConfig} object
	 * @param faf
	 *            The Netty channel handler factory to be used
	 * @return The future of the connected channel.
	 */

	public Future<SocketChannel> connect(final ConnectionConfig connectionConfig,
			final Function<SocketChannel, ChannelHandler> faf) {
		this.settings = connectionConfig;
		// Forcing client auth makes ClientChannelInitializer take the client-side SSL handler
		// branch whenever SSL is on.
		this.settings.setClientAuth(true);
		try {
			final Bootstrap b = new Bootstrap();
			final ClientChannelInitializer clientChannelInitializer = new ClientChannelInitializer(settings, faf);
			// NettyEventLoops.createConnector initializes the client group; otherwise
			// getClientGroup can return null here.
			b.group(NettyEventLoops.INSTANCE.getClientGroup()).channel(NioSocketChannel.class)
					.handler(clientChannelInitializer);

			// Connect is asynchronous; this returns at once and the outcome arrives through the
			// listener.
			connectFuture = b.connect(settings.getAddress().getHostString(), settings.getAddress().getPort());
			connectFuture.addListener(future -> completeConnection(
					(CompletableFuture<SocketChannel>) clientChannelInitializer.getConnectFuture()));
			return clientChannelInitializer.getConnectFuture();
		} catch (final Exception e) {
			LOG.error(e.getMessage(), e);
			throw e;
		}
	}

	private void completeConnection(final CompletableFuture<SocketChannel> callback) {
		// On success, only the channel field is stored. The returned future is completed by the
		// pipeline handlers through onChannelConnected.
		if (connectFuture.isDone() && connectFuture.isSuccess()) {
			channel = connectFuture.channel();
			return;
		}
		// A failed connect completes the caller's future exceptionally with Netty's cause.
		if (connectFuture.isDone() && !connectFuture.isSuccess()) {
			callback.completeExceptionally(connectFuture.cause());
			return;
		}
		LOG.error("Request for connection terminated abnormally.");

	}

	public void send(final byte[] msg) throws IOException, InterruptedException {
		try {
			// A null channel means connect has not succeeded yet, so the send fails with an
			// IOException instead of a NullPointerException.
			if (channel == null) {
				throw new IOException(
						String.format("The channel to %s is not ready yet.", settings.getAddress().toString()));
			}
		} catch (final IOException e) {
			throw e;
		}
		// sync blocks the caller until the write finishes and rethrows a write failure.
		channel.writeAndFlush(msg).sync();
	}

	public void close() {
		try {
			// Closing before a channel exists does nothing.
			if (channel == null) {
				return;
			}
		} catch (final RuntimeException e) {
			throw e;
		}
		try {
			// Blocks until the close completes. An interrupt is rethrown wrapped in a
			// RuntimeException, and the channel field keeps the closed channel.
			channel.close().sync();
		} catch (final InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}

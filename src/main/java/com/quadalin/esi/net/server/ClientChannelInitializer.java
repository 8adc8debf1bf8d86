/*
 * Builds the pipeline for each client socket channel and ties every stage to one shared
 * ConnectFuture. In order, the pipeline holds an optional SSL handler, then length-prefixed
 * framing unless the protocol handler opts out, then a ChannelActivationHandler, then the handler
 * made by the factory. The SSL handshake listener, the activation handler and any SessionAware
 * protocol handler all report into the same ConnectFuture, which getConnectFuture hands to the
 * caller.
 */
package com.quadalin.esi.net.server;

import com.quadalin.esi.net.Networking;
import com.quadalin.esi.net.connection.ConnectionConfig;
import com.quadalin.esi.net.client.NetConfigKeys;
import com.quadalin.esi.net.client.SslManager;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.bytes.ByteArrayEncoder;
import io.netty.handler.ssl.SslHandler;

import java.net.InetSocketAddress;
import java.util.concurrent.Future;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Initialize client channel pipeline
 */
class ClientChannelInitializer extends ChannelInitializer<SocketChannel> {

	/**
	 * Key passed to a protocol handler that is also a Function. If it answers Boolean.TRUE, the
	 * length-field framing and byte encoder are left out.
	 */
	public static final String FULL_STACK = "fullstack";
	static final Logger LOG = LoggerFactory.getLogger(ClientChannelInitializer.class);

	/**
	 * Read once at class load. For example, a configured 16 gives 16 * 1048576 = 16777216 bytes as
	 * the largest frame the decoder accepts.
	 */
	private static final int maxFrameLength = 1024 * 1024 * Networking.getInstance().getEsiConfigService().getConfig()
			.getInt(NetConfigKeys.MAX_FRAME_SIZE_MB);
	final ConnectionConfig settings;
	final Function<SocketChannel, ChannelHandler> handlerFactory;
	final ConnectFuture connectPromise;

	ClientChannelInitializer(final ConnectionConfig settings,
			final Function<SocketChannel, ChannelHandler> handlerFactory) {
		this.settings = settings;
		this.handlerFactory = handlerFactory;
		// One ConnectFuture per initializer, shared by every channel this initializer sets up.
		this.connectPromise = new ConnectFuture();
	}

	private SslHandler createSslHandler() {
		SslHandler sslHandler = null;
		final InetSocketAddress address = settings.getAddress();
		// addExpected is called before the handler is built, and SslHandshakeListener later
		// reports either onChannelConnected or fail to the same future.
		connectPromise.addExpected();
		try {
			// With client auth, the client handler is built for the configured host and port.
			// Otherwise the server handler is built from the key store and password.
			// ClientConnector always sets client auth to true before it builds this initializer.
			if (settings.isClientAuth()) {
				sslHandler = SslManager.createClientHandler(settings.getKeyStore(), address.getHostString(),
						address.getPort());
			} else {
				sslHandler = SslManager.createServerHandler(settings.getKeyStore(), settings.getPassword());
			}
		} catch (final Exception e) {
			LOG.error(e.getMessage(), e);
			// Logged and rethrown, so a failure to build the SSL handler aborts channel
			// initialization.
			throw e;
		}

		// The handshake outcome reaches connectPromise only through this listener.
		sslHandler.handshakeFuture().addListener(new SslHandshakeListener(this, sslHandler));

		return sslHandler;
	}

	Future<SocketChannel> getConnectFuture() {
		return connectPromise;
	}

	@Override
	public void initChannel(final SocketChannel ch) throws Exception {
		try {
			if (LOG.isDebugEnabled()) {
				LOG.debug("init channel: {} {}", ch.localAddress(), ch.remoteAddress());
			}
			final ChannelPipeline pipeline = ch.pipeline();
			if (settings.isSsl()) {
				// Add SSL handler first to encrypt and decrypt everything.
				pipeline.addLast(createSslHandler());
			}

			// The factory is called once per channel; with no factory, pushHandler stays null and
			// no protocol handler is added.
			final ChannelHandler pushHandler = handlerFactory != null ? handlerFactory.apply(ch) : null;
			boolean fullstack = false;
			if (pushHandler instanceof Function) {
				@SuppressWarnings({ "unchecked", "rawtypes" })
				final Function<Object, Object> casted = (Function) pushHandler;
				fullstack = Boolean.TRUE.equals(casted.apply(ClientChannelInitializer.FULL_STACK));
			}

			if (!fullstack) {
				// Decoders
				pipeline.addLast("frameDecoder", new LengthFieldBasedFrameDecoder(maxFrameLength, 0, 4, 0, 4));

				// Encoder
				// Prepends the length of the message
				pipeline.addLast("frameEncoder", new LengthFieldPrepender(4));

				// Send raw bytes
				pipeline.addLast("bytesEncoder", new ByteArrayEncoder());
			}

			// The activation handler goes in after framing and before the protocol handler, so it
			// sees channelActive first and passes it along.
			final ChannelActivationHandler connectNotificationHandler = new ChannelActivationHandler();

			connectNotificationHandler.attachSession(connectPromise);
			pipeline.addLast(connectNotificationHandler);
			if (handlerFactory != null) {
				// A protocol handler that implements SessionAware gets the same connectPromise as
				// the activation handler.
				if (pushHandler instanceof SessionAware) {
					((SessionAware) pushHandler).attachSession(connectPromise);
				}
				// The handler is registered under its simple class name, so a second handler with
				// the same class name in one pipeline would clash.
				pipeline.addLast(pushHandler.getClass().getSimpleName(), pushHandler);

			} else {
				LOG.warn("An application-level protocol handler does not exist.");
			}
		} catch (final Exception e) {
			throw e;
		}

	}
}

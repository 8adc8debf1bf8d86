/*
 * Listens for the SSL handshake of a client channel and reports the outcome to the initializer's
 * ConnectFuture: the channel on success, the cause on failure. This is the completion that matches
 * the addExpected call made when the SSL handler was built.
 */
package com.quadalin.esi.net.server;

import io.netty.channel.Channel;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.ssl.SslHandler;
import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

class SslHandshakeListener implements GenericFutureListener<Future<Channel>> {
	final ClientChannelInitializer initializer;
	private final SslHandler handler;

	SslHandshakeListener(final ClientChannelInitializer clientChannelInitializer, final SslHandler handler) {
		this.initializer = clientChannelInitializer;
		this.handler = handler;
	}

	@Override
	public void operationComplete(final Future<Channel> future) throws Exception {
		// Get notified when SSL handshake is done.
		if (future.isSuccess()) {
			// The cipher suite is read from the SSL session only when debug logging is on.
			if (ClientChannelInitializer.LOG.isDebugEnabled()) {
				ClientChannelInitializer.LOG.debug("[client] Your session is protected by {} cipher suite.",
						handler.engine().getSession().getCipherSuite());
			}
			// The future is already complete here, so get returns the handshaken channel without
			// blocking.
			initializer.connectPromise.onChannelConnected((SocketChannel) future.get());
		} else {
			// The log names the peer host and port taken from the SSL engine along with the
			// failure cause.
			ClientChannelInitializer.LOG.error(
					String.format(
							"SSL handshake failed while connecting to %s. Maybe an attempt was made to connect to a non-SSL port.",
							handler.engine().getPeerHost() + ":" + handler.engine().getPeerPort()),
					future.cause());
			// Fails the shared connect future, so the caller waiting on the connection sees the
			// handshake error.
			initializer.connectPromise.fail(future.cause());
		}
	}
}

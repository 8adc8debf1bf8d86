package com.quadalin.esi.net.server;

import io.netty.channel.ChannelHandler;

/**
 * <p>
 * Implemented by handlers that are given the connect future of their channel.
 * </p>
 */
interface SessionAware extends ChannelHandler {
	/**
	 * Called from initChannel before the handler is added to the pipeline.
	 */
	void attachSession(ConnectFuture connectPromise);
}

/*
 * Pipeline handler that reports its channel to a ConnectFuture once the channel becomes active,
 * then passes the event on.
 */
package com.quadalin.esi.net.server;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.socket.SocketChannel;

class ChannelActivationHandler extends ChannelInboundHandlerAdapter implements SessionAware {
	private ConnectFuture owner;

	@Override
	public void channelActive(final ChannelHandlerContext ctx) throws Exception {
		owner.onChannelConnected((SocketChannel) ctx.channel());
		super.channelActive(ctx);
	}

	@Override
	public void attachSession(final ConnectFuture connectPromise) {
		// Each attach also registers with the owner through addExpected before activation can
		// report.
		this.owner = connectPromise;
		owner.addExpected();
	}
}

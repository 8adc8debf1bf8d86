/*
 * Netty inbound handler that turns channel events into messages to one actor. Each read buffer and
 * each caught exception is sent to that actor, and the channel is closed when it goes inactive or
 * fails.
 */
package com.quadalin.esi.net.server;

import akka.actor.ActorRef;

import com.quadalin.esi.core.msg.Failure;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

public class ActorForwardingHandler extends ChannelInboundHandlerAdapter {
	private final ActorRef target;

	public ActorForwardingHandler(final ActorRef target) {
		this.target = target;
	}

	@Override
	public void channelInactive(final ChannelHandlerContext ctx) {
		ctx.close();
	}

	@Override
	public void channelRead(final ChannelHandlerContext ctx, final Object msg) {
		final ByteBuf byteBuf = (ByteBuf) msg;
		// The buffer is retained because the actor handles it on another thread after this method
		// returns. The extra reference belongs to the receiver.
		byteBuf.retain();
		// Sent with a null sender, so the actor has no channel-side reference to reply to.
		target.tell(byteBuf, null);
	}

	@Override
	public void exceptionCaught(final ChannelHandlerContext ctx, final Throwable cause) {
		// The channel is closed before the Failure is told to the actor.
		final Failure message = new Failure(cause);
		ctx.close();
		target.tell(message, null);
	}
}

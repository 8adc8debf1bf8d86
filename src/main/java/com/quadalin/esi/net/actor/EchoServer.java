/*
 * Actor that replies to every message by sending the same object back to its sender, and logs its
 * own path at error level when it is created.
 */
package com.quadalin.esi.net.actor;

import akka.actor.UntypedActor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EchoServer extends UntypedActor {

	private static final Logger LOG = LoggerFactory.getLogger(EchoServer.class);

	public EchoServer() {
		LOG.error("**CREATING ECHO SERVER" + getSelf().path());

	}

	@Override
	public void onReceive(final Object msg) throws Exception {
		getSender().tell(msg, getSelf());
	}

}

package com.quadalin.esi.net.connection2;

import akka.actor.ActorPath;
import akka.actor.ActorRef;
import akka.actor.ActorRefProvider;
import akka.actor.InternalActorRef;
import akka.actor.Nobody$;
import akka.dispatch.sysmsg.SystemMessage;

import com.quadalin.esi.core.msg.net.Envelop;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import scala.collection.Iterator;

/**
 * Stands for an actor on the other side of a proxy: a message told to it goes to the proxy in an
 * Envelop addressed to the remote path, with the local sender's path as the reply address.
 */
public class SenderProxyRef extends InternalActorRef {

	private final InternalActorRef proxy;
	private final String remotePath;
	private final ActorPath path;

	public SenderProxyRef(ActorRef proxy, String remotePath) {
		this.proxy = (InternalActorRef) proxy;
		this.remotePath = remotePath;
		// A child of the proxy, named after the remote path ('/' is not allowed in a name).
		this.path = proxy.path().child(URLEncoder.encode(remotePath, StandardCharsets.UTF_8));
	}

	@Override
	public void $bang(Object message, ActorRef sender) {
		String senderPath = sender == null ? null : sender.path().toStringWithoutAddress();
		proxy.tell(new Envelop(senderPath, remotePath, message, 0), sender);
	}

	@Override
	public ActorPath path() {
		return path;
	}

	@Override
	public ActorRefProvider provider() {
		return proxy.provider();
	}

	@Override
	public InternalActorRef getParent() {
		return proxy;
	}

	@Override
	public InternalActorRef getChild(Iterator<String> names) {
		return Nobody$.MODULE$;
	}

	@Override
	public boolean isLocal() {
		return true;
	}

	@Override
	public boolean isTerminated() {
		return false;
	}

	@Override
	public void start() {
	}

	@Override
	public void resume(Throwable causedByFailure) {
	}

	@Override
	public void suspend() {
	}

	@Override
	public void restart(Throwable cause) {
	}

	@Override
	public void stop() {
	}

	@Override
	public void sendSystemMessage(SystemMessage message) {
	}
}

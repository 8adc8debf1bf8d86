/*
 * Immutable message holding a URI together with a listener actor and a proxy actor.
 */
package com.quadalin.esi.net.impl.message;

import akka.actor.ActorRef;

import java.net.URI;

public class DisconnectSubscription {
	private final URI uri;
	private final ActorRef listener;
	private final ActorRef proxy;

	public DisconnectSubscription(final URI uri, final ActorRef listener, final ActorRef proxy) {
		super();
		this.uri = uri;
		this.listener = listener;
		this.proxy = proxy;
	}

	public URI getUri() {
		return uri;
	}

	public ActorRef getListener() {
		return listener;
	}

	public ActorRef getProxy() {
		return proxy;
	}

	/**
	 * The text shows only listener and proxy; the uri is left out.
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("DisconnectSubscription [");
		builder.append("listener=").append(listener).append(", proxy=").append(proxy);
		builder.append("]");
		return builder.toString();
	}

}

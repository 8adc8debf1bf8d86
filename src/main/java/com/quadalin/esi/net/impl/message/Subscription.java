/*
 * Immutable message pairing a URI with the listener actor that is subscribed to it.
 */
package com.quadalin.esi.net.impl.message;

import akka.actor.ActorRef;

import java.net.URI;

public class Subscription {
	private final URI uri;
	private final ActorRef listener;

	public Subscription(final URI uri, final ActorRef listener) {
		super();
		this.uri = uri;
		this.listener = listener;
	}

	public ActorRef getListener() {
		return listener;
	}

	public URI getUri() {
		return uri;
	}

}

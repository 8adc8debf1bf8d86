/*
 * Pairs a host URI with a listener actor and a proxy actor, all fixed at construction and read
 * back through getters.
 */
package com.quadalin.esi.net.messages;

import akka.actor.ActorRef;

import java.net.URI;

public class DisconnectSubscription {
    private final ActorRef listener;
    private final ActorRef proxy;
    private final URI host;

    public ActorRef getProxy() {
        return this.proxy;
    }

    public ActorRef getListener() {
        return this.listener;
    }

    public URI getHost() {
        return this.host;
    }

    @Override
    public String toString() {
        // The host is left out of this text, so two subscriptions that differ only by host print
        // the same.
        return "DisconnectSubscription [listener=" + this.listener + ", proxy=" + this.proxy + "]";
    }

    public DisconnectSubscription(final URI host, final ActorRef listener, final ActorRef proxy) {
        this.host = host;
        this.listener = listener;
        this.proxy = proxy;
    }
}

/*
 * Pairs a listener actor with a proxy actor and has no host, unlike `DisconnectSubscription`. Both
 * references are fixed at construction.
 */
package com.quadalin.esi.net.messages;

import akka.actor.ActorRef;

public class DisconnectUnsubscription {
    private final ActorRef listener;
    private final ActorRef proxy;

    public ActorRef getProxy() {
        return this.proxy;
    }

    public ActorRef getListener() {
        return this.listener;
    }

    @Override
    public String toString() {
        return "DisconnectUnsubscription [listener=" + this.listener + ", proxy=" + this.proxy + "]";
    }

    public DisconnectUnsubscription(final ActorRef listener, final ActorRef proxy) {
        this.listener = listener;
        this.proxy = proxy;
    }
}

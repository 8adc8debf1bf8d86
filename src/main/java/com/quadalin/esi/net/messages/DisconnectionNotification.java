/*
 * Pairs a host URI with a proxy actor reference, both fixed at construction.
 */
package com.quadalin.esi.net.messages;

import akka.actor.ActorRef;

import java.net.URI;

public class DisconnectionNotification {

    private final URI host;
    private final ActorRef proxy;

    public DisconnectionNotification(final URI host, final ActorRef proxy) {
        this.host = host;
        this.proxy = proxy;
    }

    public URI getHost() {
        return this.host;
    }

    /**
     * Returns the proxy reference passed to the constructor.
     */
    public ActorRef getDeadProxy()
    {
      return proxy;
    }


}

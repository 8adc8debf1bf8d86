/*
 * Declares the operations a networking component offers: reporting its host, broadcast host, plain
 * and SSL ports and whether SSL is on; listing open connections; opening an outgoing connection;
 * switching between accepting and rejecting incoming connections; and registering actors for
 * connection information. Only the contract is shown, so call order and state depend on the
 * implementation.
 */
package com.quadalin.esi.net;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;

import com.quadalin.esi.api.config.ConfigFactory;
import com.quadalin.esi.api.config.SslClientConfig;

import java.net.ConnectException;
import java.util.List;

public interface INetUtil {

    public abstract List<g> getOpenConnections();

    /**
     * Declared to throw ConnectException, so a caller has to handle a connection that cannot be
     * opened.
     */
    public abstract c connect(k connection, SslClientConfig clientConfig)
        throws ConnectException;

    public abstract int getPort();
    
    public abstract boolean isSslEnabled();

    public abstract String getHost();

    public abstract String getBroadcastHost();

    public abstract String getActorSystemName(ActorSystem system);

    public abstract ConfigFactory getConfigFactory();

    public abstract void setAcceptingConnections();

    public abstract void setRejectingConnections(e reason);

    public abstract void addConnectionInfoSubscriber(ActorRef subscriber);

    public abstract void removeConnectionInfoSubscriber(ActorRef subscriber);

    public abstract int getNonSSLPort();

    public abstract int getSSLPort();
    
}

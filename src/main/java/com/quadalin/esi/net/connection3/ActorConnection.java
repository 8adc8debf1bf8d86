/*
 * Wraps a proxy actor reference as a connection. attachProxy stores the proxy and actor system and
 * marks the connection CONNECTED, and only then does resolveActor pass ensureConnected and look up
 * paths through the proxy. close, disconnect, fail and start all end in the private synchronized
 * disconnect, which stops the proxy, clears it and sets CLOSED. sendMessage goes through the
 * PendingRequestTracker built with this connection.
 */
package com.quadalin.esi.net.connection3;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.RepointableActorRef;
import akka.actor.Status;

import com.quadalin.esi.net.connection.AbstractConnection;
import com.quadalin.esi.net.connection.ConnectionConfig;
import com.quadalin.esi.net.client.PendingRequestTracker;
import com.quadalin.esi.net.connection2.ActorLookup;
import com.quadalin.esi.net.connection2.ProxyActor;

import java.net.ConnectException;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A connection that talks to the other end through a proxy actor.
 * Actors can only be resolved through it once it is connected.
 */
public class ActorConnection extends AbstractConnection {
    private static final Logger log = LoggerFactory.getLogger(ActorConnection.class);

    /**
     * Set only in fail and read without locking by ensureConnected and getFailure. Nothing here
     * resets it, so after one failure every ensureConnected throws ConnectException, even if a
     * proxy is attached again.
     */
    private volatile Status.Failure failure;
    private final PendingRequestTracker askGateway;
    private final UUID uuid;

    private ActorSystem actorSystem;
    /**
     * Null until attachProxy runs and again after each teardown; volatile because resolveActor
     * reads it without holding the lock.
     */
    private volatile RepointableActorRef proxyRef;
    private final ActorLookup actorLookup;

    /**
     * @param config
     * @param actorLookup
     * @param uuid the identifier of this connection
     */
    public ActorConnection(ConnectionConfig config, ActorLookup actorLookup, UUID uuid) {
        super(config);
        this.actorLookup = actorLookup;
        this.askGateway = new PendingRequestTracker(this);
        this.uuid = uuid;
    }
    
    @Override
    public Object sendMessage(ActorRef receiver, Object message) throws ConnectException, Exception  {
        return askGateway.sendMessage(receiver, message);
    }

    @Override
    public synchronized void close() {
        disconnect((ConnectionStatus2) null);
    }

    private synchronized void disconnect(ConnectionStatus2 event) {
        // A closed connection with no proxy makes every later close, disconnect, fail or start a
        // no-op, apart from the events that the public methods publish first.
        if (getState() == ConnectionState.CLOSED && proxyRef == null) {
            if (log.isDebugEnabled()) {
                log.debug("The connection {} has been closed.", Integer.toString(System.identityHashCode(this)));
            }
            return;
        }

        if (proxyRef != null) {
            if (log.isDebugEnabled()) {
                log.debug(String.format("Stop the ActorRef due to event: %s", String.valueOf(event)));
            }

            // Needs the actor system stored by attachProxy; it is always set in the same call that
            // sets the proxy.
            actorSystem.stop(proxyRef);
        } else {
            // Reached when the state is not CLOSED but no proxy was ever attached, for example
            // when disconnect is called before attachProxy.
            log.error(String.format("The connection %s is not closed yet but the proxy is null.",
                    getConnectionInfo()));
        }

        proxyRef = null;
        setState(ConnectionState.CLOSED);
    }

    @Override
    public UUID getId() {
        return uuid;
    }

    @Override
    public Status.Failure getFailure() {
        return failure;
    }

    @Override
    public ActorRef resolveActor(String path) throws ConnectException {
        ensureConnected();

        return actorLookup.lookup(proxyRef, path);
    }

    @Override
    public void disconnect() {
        // The event is published outside the lock and before teardown, so listeners run while the
        // proxy is still live.
        ConnectionHandle changeEvent = new ConnectionHandleImpl(ConnectionStatus2.DISCONNECTED);
        listeners.publish(changeEvent);

        synchronized (this) {
            disconnect(changeEvent.getStatus());
        }
    }

    @Override
    public void fail(Status.Failure failure) {
        // Here the failure is recorded and the proxy stopped first, and listeners are told
        // afterwards, so a listener calling getFailure already sees it.
        ConnectionHandle changeEvent = new ConnectionHandleImpl(ConnectionStatus2.DISCONNECTED);
        synchronized (this) {
            this.failure = failure;

            disconnect(changeEvent.getStatus());
        }

        listeners.publish(changeEvent);
    }

    @Override
    public void start() {
        // Publishes EXPIRED and then tears the connection down in the same way as disconnect.
        ConnectionHandle handle = new ConnectionHandleImpl(ConnectionStatus2.EXPIRED);

        listeners.publish(handle);

        synchronized (this) {
            disconnect(handle.getStatus());
        }
    }
    
    public void ensureConnected() throws ConnectException {
        // The failure check comes first, so a failed connection reports its failure rather than
        // the generic not-connected message.
        if (failure != null) {
            throw new ConnectException(failure.toString());
        }
        
        if (getState() != ConnectionState.CONNECTED) {
            throw new ConnectException("This connection is not connected.");
        }
    }

    /**
     * Attaches the proxy actor and marks the connection as connected.
     *
     * @param actorSystem
     * @param proxy
     */
    public synchronized void attachProxy(final ActorSystem actorSystem, RepointableActorRef proxy) {
        this.proxyRef = proxy;

        // Sanity check.
        if (proxyRef.props().actorClass() != ProxyActor.class) {
            // A different actor class only logs a warning; the proxy is still kept and the
            // connection still becomes CONNECTED.
            log.warn("The proxy is {} rather than {}.", proxyRef.props().actorClass(), ProxyActor.class);
        }

        this.actorSystem = actorSystem;

        setState(ConnectionState.CONNECTED);
    }
}

/*
 * Actor that opens one outbound TCP connection with a Netty Bootstrap when asked, and reports the
 * outcome to the actor that asked. A connect message records its sender and the request, picks a
 * channel initializer and starts an asynchronous connect. A listener on the resulting future is
 * given the self reference and a private marker object. When that marker arrives, the future is
 * inspected inside the actor. A Tcp.Connected message sets the state to CONNECTED and is relayed
 * to the requestor, and failure messages are relayed the same way; all of these depend on fields
 * that only a connect message sets.
 */
package com.quadalin.esi.net.b;

import akka.actor.ActorRef;
import akka.actor.Props;
import akka.actor.UntypedActor;
import akka.io.Tcp;

import com.quadalin.esi.net.messages.CommandFailedReasonably;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.socket.nio.NioSocketChannel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TcpOutgoingConnection extends UntypedActor {
    private enum ConnectionState {
        NEW, PENDING, CONNECTED, FAILED
    }

    private static final Logger LOG = LoggerFactory.getLogger(TcpOutgoingConnection.class);
    /**
     * Compared by identity in onReceive, so only this exact instance starts the completion check;
     * it is handed to the future listener when the connect starts.
     */
    private static final Object CONNECT_RESULT_AVAILABLE = new Object();

    /**
     * When using future callbacks, inside actors you need to carefully avoid closing over the containing actor's reference, i.e. do not call methods or access
     * mutable state on the enclosing actor from within the callback. This would break the actor encapsulation and may introduce synchronization bugs and race
     * conditions because the callback will be scheduled concurrently to the enclosing actor.
     */
    private ConnectionState state = ConnectionState.NEW;
    /**
     * Sender of the latest connect request; replies and relayed failures go here, and each new
     * connect request overwrites it.
     */
    private ActorRef requestor;

    /**
     * Set by handleConnect and read by handleConnectRequestCompleted, which expects it to be
     * non-null.
     */
    private ChannelFuture channelFuture;
    /**
     * Kept so a failed future can be answered with a CommandFailedReasonably that wraps the
     * original request.
     */
    private e.c connectRequest;

    public static Props create() {
        return Props.create(TcpOutgoingConnection.class);
    }

    @Override
    public void onReceive(Object msg) throws Exception {
        // Branches are tested in a fixed order and each returns on a match; anything left ends in
        // a warning plus unhandled(), which lets Akka treat it as an unhandled message.
        try {
            if (msg instanceof e.c) {
                handleConnect((e.c) msg);
                return;
            }
        } catch (Exception e) {
            throw e;
        }
        try {
            if (msg instanceof Tcp.Connected) {
                handleConnected((Tcp.Connected) msg);
                return;
            }
        } catch (Exception e) {
            throw e;
        }
        try {
            if (msg == CONNECT_RESULT_AVAILABLE) {
                handleConnectRequestCompleted();
                return;
            }
        } catch (Exception e) {
            throw e;
        }
        try {
            // Both failure types go through the same relay.
            if (msg instanceof CommandFailedReasonably) {
                handleCommandFailed(msg);
                return;
            }
        } catch (Exception e) {
            throw e;
        }
        try {
            if (msg instanceof Tcp.CommandFailed) {
                handleCommandFailed(msg);
                return;
            }
        } catch (Exception e) {
            throw e;
        }
        LOG.warn("Unhandled in TcpOutgoingConnection(state={}): {}", state, msg);
        unhandled(msg);
    }

    private void handleCommandFailed(final Object msg) {
        // The failure is forwarded unchanged with this actor as sender; before any connect request
        // there is no requestor, so it is only logged.
        if (requestor != null) {
            requestor.tell(msg, getSelf());
        } else {
            LOG.warn("Unhandled msg {} in {}", msg, getClass().getName());
        }
    }

    private void handleConnectRequestCompleted() {
        // Success is not reported here; the requestor hears of a connection only when a
        // Tcp.Connected message arrives and handleConnected relays it.
        if (state == ConnectionState.CONNECTED || channelFuture.isDone() && channelFuture.isSuccess()) {
            return;
        }

        // A finished but unsuccessful future, such as one for a refused port, becomes a
        // CommandFailedReasonably wrapping the stored request.
        if (channelFuture.isDone() && !channelFuture.isSuccess()) {
            requestor.tell(new CommandFailedReasonably(connectRequest), getSelf());
            return;
        }

        // Reached when the marker arrives while the future is not yet done.
        LOG.error("Request for connection terminated abnormally.");
    }

    private void handleConnected(final Tcp.Connected msg) {
        state = ConnectionState.CONNECTED;
        // getSender() keeps the original sender of Tcp.Connected, so the requestor sees it as
        // coming from that sender rather than from this actor.
        requestor.tell(msg, getSender());
    }

    private void handleConnect(final e.c msg) {
        try {
            // Sender and request are stored before the null check, so even an ignored request
            // replaces the earlier values.
            requestor = getSender();
            connectRequest = msg;

            if (requestor == null) {
                LOG.error("Request for connection did not have a sender. Request ignored. Message:" + msg);
                return;
            }
        } catch (Exception e) {
            throw e;
        }

        try {
            final Bootstrap bootstrap = new Bootstrap();
            final b initializer = selectInitializer(msg);
            // Channels run on TcpManager's shared static client event loop group with NIO sockets.
            bootstrap.group(TcpManager.clientGroup).channel(NioSocketChannel.class).handler(initializer);
            // connect returns the future without waiting; the outcome is examined later, when the
            // marker message reaches onReceive.
            channelFuture = bootstrap.connect(msg.b().getHostString(), msg.b().getPort());
            channelFuture.addListener(new g(getSelf(), CONNECT_RESULT_AVAILABLE));

        } catch (Exception e) {
            // Any exception while setting up or starting the connect is logged and answered with
            // the same kind of reply as a failed future.
            LOG.error(e.getMessage(), e);
            requestor.tell(new CommandFailedReasonably(msg), getSelf());
        }
    }

    private b selectInitializer(final e.c msg) {
        // handleConnect sets connectRequest before calling this; the assertion checks that only
        // when assertions are enabled.
        assert connectRequest != null;

        b initializer;
        // Both branches get the parent actor and self; msg and connectRequest are the same object
        // here, so both get the same request.
        if (msg.c()) {
            initializer = new c(getContext().parent(), getSelf(), msg);
        } else {
            initializer = new b(getContext().parent(), getSelf(), connectRequest);
        }
        return initializer;
    }
    
}

/*
 * Connects one client session to a server-side stream actor and owns a local dispatch actor for
 * that session, which is created on first use and stopped when the count of pending stream tasks
 * falls to zero. Establish requests go through ensureClientStreamActor, which creates the dispatch
 * actor and announces it to the server actor, while send forwards messages to the server actor
 * with the dispatch actor as sender. The server actor is assigned only in reconnect, so send
 * throws IllegalStateException until reconnect has run. The registry given to setStreamRegistry
 * drives the task count through the listener callbacks and is handed to each new dispatch actor.
 */
package com.quadalin.esi.client.core.access.cache;

import akka.actor.ActorRef;
import akka.actor.PoisonPill;
import akka.actor.Props;

import com.quadalin.esi.api.messages.exceptions.ClosedSessionException;
import com.quadalin.esi.api.messages.exceptions.StreamNotAvailableException;
import com.quadalin.esi.client.core.EsiImpl;
import com.quadalin.esi.client.core.session.ClientSession;
import com.quadalin.esi.client.core.actors.StreamDispatchActor;
import com.quadalin.esi.client.core.actors.EstablishStreamRetryHandler.EstablishStreamRetryPayload;
import com.quadalin.esi.client.core.actors.EstablishStreamHandler.EstablishStreamPayload;
import com.quadalin.esi.common.util.KeyedThreadPoolExecutor;
import com.quadalin.esi.common.util.NamedThreadFactory;
import com.quadalin.esi.core.msg.stream.ClientStreamActorCreationMsg;
import com.quadalin.esi.core.msg.stream.EstablishStreamMsg;
import com.quadalin.esi.core.msg.stream.StreamIDMsg;
import com.quadalin.esi.common.util.ExceptionSilencer;
import com.quadalin.esi.stream.core.CancellationPolicy;
import com.quadalin.esi.stream.core.ResponseListener;
import com.quadalin.esi.stream.core.StreamConnection;
import com.quadalin.esi.stream.core.StreamRegistry;
import com.quadalin.esi.stream.core.StreamTaskListener;
import com.quadalin.esi.stream.future.TopicReceiver;
import com.typesafe.config.Config;

import java.net.ConnectException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages client stream sessions.
 */
public class ClientStreamManager implements StreamConnection, StreamTaskListener {
    private static final Logger log = LoggerFactory.getLogger(ClientStreamManager.class);

    /**
     * Actor path resolved on the session's connection in reconnect to find the server-side stream
     * actor.
     */
    private static final String STREAM_ACTOR_PATH = "/user/esi/StreamActor";
    /**
     * One pool shared by every manager in the class loader, keyed by UUID and passed to each
     * dispatch actor it creates.
     */
    private static final KeyedThreadPoolExecutor<UUID> sharedStreamPool;

    private final ClientSession session;
    /**
     * Net count of started minus finished stream tasks reported by the registry; when it reaches
     * zero the dispatch actor is stopped.
     */
    private final AtomicInteger pendingTasks = new AtomicInteger(0);

    private StreamRegistry streamRegistry;
    /**
     * Written under the lock in reconnect but read without it in send and getServerStreamActor;
     * volatile makes the new reference visible to those readers.
     */
    private volatile ActorRef serverStreamActor;
    /**
     * Null means no dispatch actor exists; set in ensureClientStreamActor and cleared in
     * taskFinished, both under the instance lock.
     */
    private ActorRef clientStreamActor;

    static {
        // Read once at class load, so EsiImpl must already hold its configuration; Typesafe Config
        // getInt throws if either key is absent, which fails class initialization.
        final Config config = EsiImpl.getInstance().getConfig();

        final int poolMaxSize = config.getInt("esi.client.stream.threadpool.pool.size");
        final int keepAliveTime = config.getInt("esi.client.stream.threadpool.keep-alive-time");
        final NamedThreadFactory threadFactory = new NamedThreadFactory("SharedClientStreamMessagePool");
        // Core size 1 and a configured maximum, with idle threads above the core kept for
        // keepAliveTime seconds.
        sharedStreamPool = new KeyedThreadPoolExecutor<UUID>(1, poolMaxSize, keepAliveTime, TimeUnit.SECONDS, threadFactory);
    }

    public ClientStreamManager(ClientSession session) {
        this.session = session;
    }

    @Override
    public ActorRef getServerStreamActor() throws ClosedSessionException {
        // Fails only on a closed session; before the first reconnect the returned reference is
        // still null.
        checkSessionOpen();

        return serverStreamActor;
    }

    @Override
    public UUID getSessionId() {
        return session.getSessionID();
    }

    public void establishResponseStream(EstablishStreamMsg message, ResponseListener listener) throws Exception {
        // Creates the dispatch actor on first use; the stream itself is set up asynchronously by
        // that actor, so this returns before it exists.
        final ActorRef actor = ensureClientStreamActor();

        // Response streams go to the actor wrapped in a retry payload, whereas topic streams use a
        // plain payload.
        EstablishStreamRetryPayload payload = new EstablishStreamRetryPayload(message);
        actor.tell(payload, ActorRef.noSender());
    }

    public void establishTopicStream(EstablishStreamMsg message, TopicReceiver receiver) throws Exception {
        final ActorRef actor = ensureClientStreamActor();

        EstablishStreamPayload payload = new EstablishStreamPayload(message);
        actor.tell(payload, ActorRef.noSender());
    }

    public void send(StreamIDMsg requestMsg) throws Exception {
        checkSessionOpen(); //throws ClosedSessionException - no point to send anything

        // Both actor references are checked before telling, and each failure message carries
        // session state and the pending task count.
        if (serverStreamActor == null) {
            throw new IllegalStateException(String.format("Unable to determine server stream actor, session state: %s, message name: %s, session id: %s, stream id: %s, in progress tasks: %s",
                    String.valueOf(session.getState()), requestMsg.getClass().getSimpleName(), requestMsg.getSessionId(), requestMsg.getStreamId(), String.valueOf(pendingTasks.get())));
        }
        // A terminated server actor only produces a warning; the message is still sent, and Akka
        // routes it to dead letters.
        if (serverStreamActor.isTerminated() && log.isWarnEnabled()) {
            log.warn(String.format("there is a problem with the connection while sending message, session state: %s, message name: %s, session id: %s, stream id: %s, in progress tasks: %s",
                    String.valueOf(session.getState()), requestMsg.getClass().getSimpleName(), requestMsg.getSessionId(), requestMsg.getStreamId(), String.valueOf(pendingTasks.get())));
        }
        if (clientStreamActor == null) {
            throw new IllegalStateException(String.format("Unable to determine client stream actor, session state: %s, message name: %s, session id: %s, stream id: %s, in progress tasks: %s",
                    String.valueOf(session.getState()), requestMsg.getClass().getSimpleName(), requestMsg.getSessionId(), requestMsg.getStreamId(), String.valueOf(pendingTasks.get())));
        }

        // The dispatch actor is the sender, so the server's replies reach it rather than this
        // manager.
        serverStreamActor.tell(requestMsg, clientStreamActor);
    }

    public void setStreamRegistry(StreamRegistry streamRegistry) {
        this.streamRegistry = streamRegistry;
        // Registering as connection and task listener lets the registry send through this manager
        // and drive pendingTasks via taskStarted and taskFinished.
        this.streamRegistry.setConnection(this);
        this.streamRegistry.addTaskListener(this);
    }

    public void checkSessionOpen()
            throws ClosedSessionException {
        // A session counts as closed exactly when it has no connection.
        if (session.getConnection() == null) {
            throw new ClosedSessionException();
        }
    }

    /**
     * Shares the instance lock with ensureClientStreamActor and the task callbacks, so the
     * dispatch actor cannot be created or stopped while streams are being re-established.
     */
    public synchronized void reconnect() throws ConnectException {
        serverStreamActor = session.getConnection().resolveActor(STREAM_ACTOR_PATH);

        // With no dispatch actor there is nothing to announce or restore; later establish calls
        // create one against the new server actor.
        if (clientStreamActor != null) {
            ClientStreamActorCreationMsg msg = new ClientStreamActorCreationMsg(getSessionId());
            // Tells the newly resolved server actor which dispatch actor belongs to this session
            // before any stream is re-established through it.
            serverStreamActor.tell(msg, clientStreamActor);

            // re-establish all previously established streams
            // topic streams first, then subscriptions
            for (UUID topicStreamId : streamRegistry.getTopicStreamIds()) {
                try {
                    streamRegistry.reestablish(topicStreamId);
                } catch (StreamNotAvailableException e) {
                    // An unavailable stream is skipped; the remaining streams are still
                    // re-established.
                    ExceptionSilencer.ignore(e);
                }
            }
            // Subscriptions are restored only after every topic stream has been tried.
            for (UUID subscriptionId : streamRegistry.getSubscriptionIds()) {
                try {
                    streamRegistry.reestablish(subscriptionId);
                } catch (StreamNotAvailableException e) {
                    ExceptionSilencer.ignore(e);
                }
            }
        }
    }

    /**
     * For example, the first establish call creates "ClientStreamActor_" plus a random UUID, later
     * calls reuse it, and after taskFinished clears it the next call builds a fresh one.
     */
    private synchronized ActorRef ensureClientStreamActor() throws ClosedSessionException {
        checkSessionOpen();

        if (clientStreamActor == null) {
            Props props = StreamDispatchActor.props(this, streamRegistry, sharedStreamPool);
            // The random suffix keeps the root actor name unique across sessions and across
            // recreations within one session.
            clientStreamActor = EsiImpl.getInstance().getSupervisorFactory().createEsiRootActor(props, "ClientStreamActor_" + UUID.randomUUID());
            ClientStreamActorCreationMsg msg = new ClientStreamActorCreationMsg(getSessionId());
            serverStreamActor.tell(msg, clientStreamActor);
        }

        return clientStreamActor;
    }

    @Override
    public synchronized void taskStarted(UUID destinationId, UUID streamId, CancellationPolicy cancellationPolicy) {
        // Runs under the instance lock, so the count cannot change while taskFinished is deciding
        // whether to stop the dispatch actor.
        final int pending = pendingTasks.incrementAndGet();

        if (log.isDebugEnabled()) {
            log.debug(pending + " stream task(s) are in progress for session " + getSessionId());
        }
    }

    @Override
    public synchronized void taskFinished(UUID destinationId, UUID streamId, CancellationPolicy cancellationPolicy) {
        final int pending = pendingTasks.decrementAndGet();

        // Clamps excess finishes: a count of 0 going to -1 is reset to 0, and the dispatch actor
        // is then stopped as if all tasks were done.
        if (pending < 0) {
            pendingTasks.set(0);
        }

        // Any remaining task keeps the dispatch actor alive.
        if (pendingTasks.get() != 0) {
            return;
        }

        // stop the client stream actor once no tasks are left
        if (clientStreamActor != null) {
            // PoisonPill lets the actor finish messages already queued before stopping, and
            // clearing the field makes the next establish call create a new actor.
            clientStreamActor.tell(PoisonPill.getInstance(), ActorRef.noSender());
            clientStreamActor = null;

            if (log.isDebugEnabled()) {
                log.debug("no more stream tasks in progress for session " + getSessionId());
            }
        }
    }
}

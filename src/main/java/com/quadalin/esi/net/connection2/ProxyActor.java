/*
 * Bridges one Netty socket channel and the local actor system, so local actors can exchange
 * messages with a remote process. Every message reaching the actor goes through onReceive, which
 * picks a handler from a map keyed by class or sentinel. Outbound Envelop and ForwardMessage
 * objects are serialized into length-prefixed frames by writeToChannel. Inbound ByteBuf frames go
 * to the FrameDecoder, which hands decoded objects back through onMessage for local delivery or
 * control handling. Channel closure comes back as a sentinel message, and postStop closes the
 * channel, unregisters the actor and notifies the connection handler.
 */
package com.quadalin.esi.net.connection2;

import akka.actor.ActorRef;
import akka.actor.ActorSelection;
import akka.actor.ActorSystem;
import akka.actor.Cancellable;
import akka.actor.Props;
import akka.actor.Scheduler;
import akka.actor.Status;
import akka.actor.UntypedAbstractActor;

import com.esotericsoftware.kryo.KryoException;
import com.quadalin.esi.api.exceptions.InvalidServerResponseException;
import com.quadalin.esi.api.messages.exceptions.BadMessageException;
import com.quadalin.esi.api.messages.exceptions.EsiException;
import com.quadalin.esi.common.util.event.EventListener;
import com.quadalin.esi.common.util.MessageHandler;
import com.quadalin.esi.common.util.metrics.CounterHandle;
import com.quadalin.esi.common.util.metrics.MetricsFacade;
import com.quadalin.esi.core.msg.net.ClientIdentificationMessage;
import com.quadalin.esi.core.msg.net.ClosedHandlerMsg;
import com.quadalin.esi.core.msg.net.ConnectionExpiredMsg;
import com.quadalin.esi.core.msg.net.ConnectionStatus;
import com.quadalin.esi.core.msg.net.ControlMessage;
import com.quadalin.esi.core.msg.net.Envelop;
import com.quadalin.esi.core.msg.net.ForwardMessage;
import com.quadalin.esi.core.msg.net.TerminateProxyActor;
import com.quadalin.esi.helper.validation.Preconditions;
import com.quadalin.esi.net.Networking;
import com.quadalin.esi.net.connection.AbstractConnection;
import com.quadalin.esi.net.connection.ConnectionConfig;
import com.quadalin.esi.net.client.ClientEndpoint;
import com.quadalin.esi.net.impl.message.ControlMarker;
import com.quadalin.esi.net.impl.message.FlagMessage;
import com.quadalin.esi.net.impl.message.SessionHolder;
import com.quadalin.esi.net.impl.message.TextControlMessage;
import com.quadalin.esi.net.server.ActorForwardingHandler;
import com.quadalin.esi.net.server.ClientConnector;
import com.quadalin.esi.net.server.NettyEventLoops;
import com.quadalin.esi.serializer.ClassRegistrarSerializer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.socket.SocketChannel;

import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import scala.concurrent.ExecutionContextExecutor;
import scala.concurrent.duration.Duration;
import scala.concurrent.duration.FiniteDuration;

/**
 * Connects with the remote endpoint and forwards messages between the remote endpoint and
 * the local endpoint.
 * <p>
 * This actor can work in two modes: client mode and server mode. In the server mode the
 * actor is created for an incoming connection with the established SocketChannel and
 * expects to receive an identification message from the client. When this message is
 * received, the actor is registered and accepts the connection.
 * <p>
 * In the client mode the actor receives a ConnectionConfig, opens the channel, sends its
 * client ID and waits until the server accepts the connection.
 * <p>
 * Failures reported by the remote endpoint are logged; Kryo failures are passed to the
 * connection handler. Other control messages are processed locally.
 * <p>
 * All messages that are not control messages are expected to be wrapped in Envelop and
 * are forwarded to recipients.
 */
public final class ProxyActor extends UntypedAbstractActor implements FrameDecoder.MessageSubscriber {

    /**
     * Updated only while debug logging is enabled, so the stop log may show "none".
     */
    private String lastMessage;

    /**
     * State of a client-mode connect attempt, created in handleConnect: the actor that asked to
     * connect, the server's reply and the handle of the accept timeout.
     */
    private static class PendingConnection {

        private final ActorRef sender;
        private ConnectionStatus status;
        private boolean accepted;
        private Cancellable timeout;

        PendingConnection(ActorRef sender) {
            this.sender = sender;
        }

        /**
         * Cancels the scheduled timeout message and clears the handle, so a second call does
         * nothing.
         */
        public void cancelTimeout() {
            if (timeout != null) {
                timeout.cancel();
                timeout = null;
            }
        }

        /**
         * Ready only when both the accepted flag is set and an accepted status has been recorded;
         * handleTimeout uses this to decide whether the original requester gets a failure.
         */
        public boolean isReady() {
            if (!accepted || status == null) {
                return false;
            }

            return true;
        }

        /**
         * Stores the status only if it is accepted, then checks readiness, so the caller must call
         * setAccepted(true) first, as handleConnectionStatus does; otherwise the check fails.
         */
        public void recordStatus(ConnectionStatus connectionStatus) {
            if (connectionStatus.isAccepted()) {
                this.status = connectionStatus;
            }

            Preconditions.checkEquals("connection status should complete", true, this.isReady());
        }

        public void setAccepted(boolean accepted) {
            this.accepted = accepted;
        }

        public void setTimeout(Cancellable timeout) {
            this.timeout = timeout;
        }
    }

    private static final Logger log = LoggerFactory.getLogger(ProxyActor.class);
    /**
     * The incoming counter rises once per deliverEnvelop call, and the outgoing counter once per
     * forwarded frame or ConnectionExpiredMsg sent by forwardToRemote; control frames are not
     * counted.
     */
    private static final CounterHandle incomingMetrics = MetricsFacade.createCounter("Metrics", new String[]{"Client", "IncomingRequests"});
    private static final CounterHandle outgoingMetrics = MetricsFacade.createCounter("Metrics", new String[]{"Client", "OutgoingRequests"});
    private static final String CLIENT_ID_PROPERTY = "clientID";
    /**
     * Sentinel posted when the channel closes; a plain Object equals only itself, so the handler
     * map matches it by identity.
     */
    private static final Object CHANNEL_CLOSED = new Object();
    /**
     * Read once at class load; Boolean.valueOf accepts "true" in any letter case, and any other
     * value or an absent property leaves client ID logging off.
     */
    private static boolean logClientId = Boolean.valueOf(System.getProperty(CLIENT_ID_PROPERTY, "false"));

    /**
     * Serializer key reported through serializerKey and used by writeToChannel to choose the
     * serializer; it starts as DEFAULT and is replaced when a SessionHolder arrives.
     */
    private EventListener mode;

    /**
     * The arguments are in constructor order (serverMode, channel, clientId), and Props.create
     * matches them to the private constructor by reflection; the named dispatcher must exist in
     * the actor system's configuration.
     */
    public static Props createServerProps(SocketChannel channel) {
        Preconditions.checkNotNull("The channel in the server mode must not be null.", channel);
        return Props.create(ProxyActor.class, true, channel, null).withDispatcher("esi.actor.net-dispatcher");
    }

    /**
     * The channel is null here; it is opened later, when handleConnect receives a
     * ConnectionConfig.
     */
    static Props createClientProps(UUID clientId) {
        return Props.create(ProxyActor.class, false, null, clientId).withDispatcher("esi.actor.net-dispatcher");
    }

    /**
     * Receives raw inbound frames in decodeFrame and reports each decoded object back to this
     * actor through onMessage.
     */
    private final FrameDecoder decoder;

    private UUID clientId;
    private ClosedHandlerMsg closedHandler;
    private boolean connected;
    /**
     * Handler of the connection; it is notified of failures and of the end of the connection.
     */
    private AbstractConnection peerHandler;

    /**
     * Null in server mode; in client mode handleConnect sets it before the accept timeout is
     * scheduled, and handleTimeout reads it.
     */
    private PendingConnection pendingConnection;

    /**
     * Told in server mode to expect a ClientIdentificationMessage; every control message from the
     * remote side passes through its onReceive.
     */
    private final ExpectationTimer messageFilter;

    /**
     * Set when the remote side sends ConnectionExpiredMsg; postStop then calls peerHandler.start()
     * instead of disconnect().
     */
    private boolean remoteExpired;

    /**
     * Keys are either a Class, matched with isInstance, or the sentinel, matched with equals;
     * HashMap iteration order is not defined, so a message must not match two keys.
     */
    private final Map<Object, MessageHandler<Object>> handlers;

    private InetSocketAddress localAddress;

    private final ClassRegistrarSerializer serializer = Networking.getInstance().getSerializer();

    private ConnectionConfig connectRequest;

    private InetSocketAddress remoteAddress;

    /**
     * Set by acceptClient in server mode; until then replyClientId answers with a null ID.
     */
    private UUID remoteClientId;
    private final String pathPrefix;
    private boolean serverMode;
    private SocketChannel channel;
    private ClientConnector connector;
    /**
     * While false, outbound Envelops are rewritten as ForwardMessage; while true, they are sent as
     * they are, and an incoming ForwardMessage is logged as a protocol error but still delivered.
     */
    private boolean envelopMode;

    /**
     * Fixes the role and builds the handler map; in server mode the channel is already open, so
     * the addresses are read at once and the close watch starts here.
     */
    @SuppressWarnings("unchecked")
    private ProxyActor(boolean serverMode, SocketChannel channel, UUID clientId) {
        this.decoder = new FrameDecoder(this.serializer, this);
        this.pathPrefix = new StringBuilder().append("akka://").append(getContext().system().name()).toString();

        this.serverMode = serverMode;
        messageFilter = new ExpectationTimer(this);
        mode = EventListener.DEFAULT;

        // The server does not know the client ID yet; it learns it from the
        // ClientIdentificationMessage handled in acceptClient.
        if (serverMode) {
            messageFilter.expect(ClientIdentificationMessage.class);
            remoteAddress = channel.remoteAddress();
            localAddress = channel.localAddress();
            connected = true;
            this.channel = channel;
            this.clientId = null;
            watchChannelClose();
        } else {
            // the client ID is provided by the client
            this.clientId = clientId;
        }

        Map<Object, MessageHandler<Object>> map = new HashMap<>();

        map.put(ConnectionConfig.class, msg -> handleConnect((ConnectionConfig) msg));
        map.put(Envelop.class, msg -> forwardToRemote((Envelop) msg));
        map.put(ForwardMessage.class, msg -> forwardToRemote((ForwardMessage) msg));

        // Raw inbound frames from the channel handler arrive as ByteBuf messages and are decoded
        // on the actor thread.
        map.put(ByteBuf.class, msg -> decodeFrame((ByteBuf) msg));

        map.put(ConnectionStatus.class, msg -> sendControl((ConnectionStatus) msg));
        // TextControlMessage is the timeout signal: scheduleAcceptTimeout sends one in client
        // mode, and in server mode it ends the actor.
        map.put(TextControlMessage.class, msg -> handleTimeout((TextControlMessage) msg));
        map.put(SessionHolder.class, msg -> applyMode((SessionHolder) msg));
        map.put(FlagMessage.class, msg -> applySwitchEnvelop((FlagMessage) msg));
        map.put(ControlMarker.class, msg -> replyClientId((ControlMarker) msg));
        // The sentinel comes from the close-future listener set up in watchChannelClose.
        map.put(CHANNEL_CLOSED, msg -> onChannelClosed());

        handlers = Collections.unmodifiableMap(map);
    }

    private String withPathPrefix(String path) {
        return new StringBuilder().append(pathPrefix).append(path).toString();
    }

    /**
     * Client-mode connect: remembers the requester, opens the channel and blocks until it is
     * ready, acknowledges the requester, sends the client ID, then arms the accept timeout; any
     * failure is sent to the requester and the actor stops.
     */
    private void handleConnect(ConnectionConfig request) {
        pendingConnection = new PendingConnection(getSender());
        this.connectRequest = request;

        /**
         * Wait until you obtain a channel
         */
        try {
            connector = NettyEventLoops.INSTANCE.createConnector();

            // The handler factory ignores the new channel and returns a handler bound to this
            // actor, so inbound data comes back here as messages.
            Future<SocketChannel> open = connector.connect(request, channel -> new ActorForwardingHandler(getSelf()));

            // Blocks the dispatcher thread until the connect completes or fails; a failure
            // surfaces as an exception caught below.
            channel = open.get();
            peerHandler = request.getHandler();
            // Must follow the assignment of channel, because watchChannelClose reads that field.
            watchChannelClose();

            serverMode = false;
            localAddress = channel.localAddress();
            remoteAddress = channel.remoteAddress();

            log.debug("Establish connection to {} by {}[{}] channel {}", remoteAddress, localAddress, clientId,
                    Integer.toString(System.identityHashCode(channel)));

            connected = true;

            // Inform the caller that the actor has been started successfully.
            // The connection reply from the server follows
            getSender().tell(connectRequest, getSelf());

            // Send ID to the server
            writeToChannel(new ClientIdentificationMessage(clientId));
            if (logClientId)
                log.info("Client ID : " + clientId);

            // Armed only after the ID is written, so the timeout covers the wait for the server's
            // ConnectionStatus reply.
            scheduleAcceptTimeout();

        } catch (Exception e) {
            log.error(e.getMessage(), e);

            // A failed Future.get throws an ExecutionException wrapping the real error, e.g. a
            // ConnectException, and the requester receives that inner cause; errors with no cause
            // are sent as they are.
            Throwable cause = e.getCause();

            if (cause == null) {
                cause = e;
            }

            Status.Failure failure = new Status.Failure(cause);

            getSender().tell(failure, getSelf());

            /*
             * Stop this dead actor: once it stopped, you MUST create a new one if you want to
             * retry connecting.
             */
            getContext().stop(getSelf());
        }
    }

    /**
     * Replies to the current sender with a Status.Failure wrapping a ConnectException, and gives
     * no sender ref, so the reply cannot be answered.
     */
    private void replyNotConnected() {
        EsiException error = EsiException.wrap(new ConnectException("The actor is not connected."));
        Status.Failure failure = new Status.Failure(error);

        getSender().tell(failure, ActorRef.noSender());
    }

    /**
     * Only ConnectionStatus is written to the peer; acceptClient uses this path to send ACCEPTED.
     */
    private void sendControl(ControlMessage msg) {
        if (msg instanceof ConnectionStatus) {
            writeToChannel(msg);
        } else {
            log.warn("Unhandled control message of type {}: {}.", msg.getClass().getName(), msg);
        }
    }

    /**
     * Sends a local message to the peer. The content decides the action: TerminateProxyActor stops
     * this actor, ConnectionExpiredMsg is written unwrapped, ClosedHandlerMsg is kept locally, and
     * anything else is written whole.
     */
    private void forwardToRemote(Object msg) {
        if (!connected) {
            replyNotConnected();
            return;
        }
        Object content = msg instanceof ForwardMessage ? ((ForwardMessage) msg).getContent()
                : ((Envelop) msg).getContent();

        if (content instanceof TerminateProxyActor) {
            getContext().stop(getSelf());
            return;
        } else if (content instanceof ConnectionExpiredMsg) {
            writeToChannel(content);
            outgoingMetrics.increment();
            return;
        } else if (content instanceof ClosedHandlerMsg) {
            // the ClosedHandlerMsg should not go to the other side, it should be handled only by this actor
            if (closedHandler == null) {
                closedHandler = (ClosedHandlerMsg) content;
            }
            return;
        }

        // In the older protocol the peer expects ForwardMessage, so sender, recipient and content
        // are copied from the Envelop into one.
        if (!envelopMode && msg instanceof Envelop) {
            Envelop msgEnvelop = (Envelop) msg;
            msg = new ForwardMessage(msgEnvelop.getSender(), msgEnvelop.getRecipient(), msgEnvelop.getContent());
        }

        writeToChannel(msg);
        outgoingMetrics.increment();
    }

    @Override
    public EventListener serializerKey() {
        return this.mode;
    }

    /**
     * The choice follows the process-wide server setting, not this actor's serverMode. A server
     * reports the bad message back to its peer; a client turns it into an
     * InvalidServerResponseException and delivers the failure locally.
     */
    private void handleBadMessage(BadMessageException badMessage) {
        boolean isServer = Networking.getInstance().getEsiConfigService().isServer();
        if (isServer) {
            writeToChannel(badMessage);
        } else {
            InvalidServerResponseException response = new InvalidServerResponseException(badMessage.getReceiver(),
                    badMessage.getSender(), badMessage.getVersion(), badMessage);
            Status.Failure failure = new Status.Failure(response);

            deliverEnvelop(new Envelop(response.getSender(), response.getReceiver(), failure, 0));
        }
    }

    /**
     * Replies true so the caller knows later writes will use the new session's serializer.
     */
    private void applyMode(SessionHolder mode) {
        this.mode = mode.getSession();
        getSender().tell(true, getSelf());
    }

    /**
     * Answers the asker with the remote client's ID as learned in acceptClient.
     */
    private void replyClientId(ControlMarker marker) {
        getSender().tell(new ClientIdentificationMessage(remoteClientId), getSelf());
    }

    /**
     * Server-mode only, as the precondition enforces. It records the client ID and registers this
     * actor in ActorLookup under the local address, remote address and client ID, then tells the
     * client it is accepted; postStop removes the registration.
     */
    private void acceptClient(ClientIdentificationMessage msg) {
        Preconditions.checkEquals("server should be true", true, serverMode);
        remoteClientId = msg.getClientId();

        ActorRef self = self();

        if (log.isDebugEnabled()) {
            log.debug("Accept connection from {}[{}] by {} channel {}", remoteAddress, remoteClientId, localAddress,
                    Integer.toString(System.identityHashCode(channel)));
        }

        ActorLookup.get(context().system(), true).register(new ClientEndpoint(localAddress, remoteAddress, remoteClientId),
                self);

        sendControl(ConnectionStatus.ACCEPTED);
    }

    /**
     * Passes the stored ClosedHandlerMsg back to the actor at its sender path, then clears the
     * field so postStop does not send it again, and stops this actor.
     */
    private void onChannelClosed() {
        if (closedHandler != null) {
            ActorSelection selection = getContext().system().actorSelection(closedHandler.getSenderPath());
            selection.tell(closedHandler, getSelf());

            if (log.isDebugEnabled()) {
                log.debug(new StringBuilder().append("Send ClosedHandlerMsg to ").append(selection.pathString())
                        .append(" for session Id: ").append(closedHandler.getSessionId())
                        .append(" from this ProxyActor(path=").append(getSelf()).append(")").toString());
            }
            closedHandler = null;
        }
        if (getContext() != null) {
            getContext().stop(getSelf());
        }
    }

    /**
     * Any status from the server cancels the accept timeout; only an accepted status marks the
     * pending connection ready, and any other status leaves it not ready.
     */
    private void handleConnectionStatus(ConnectionStatus msg) {
        log.debug("Handling control message:{}, {}, {}", getContext().system(), msg, pendingConnection);

        if (pendingConnection != null) {
            pendingConnection.cancelTimeout();
            if (msg.isAccepted()) {
                pendingConnection.setAccepted(true);
                pendingConnection.recordStatus(msg);
            }
        } else {
            log.warn("Received connection acceptance status without trying to connect.");
        }
    }

    /**
     * Callback from the decoder for each decoded inbound object: forwarded messages and envelopes
     * are delivered to local actors, failures are logged, control messages are handled, and a
     * BadMessageException is returned to its sender.
     */
    @Override
    public void onMessage(Object msg) {
        if (msg instanceof ForwardMessage) {
            ForwardMessage forwarded = (ForwardMessage) msg;

            if (envelopMode) {
                String type = forwarded.getContent() == null ? "<null>"
                        : forwarded.getContent().getClass().getName();

                String errorMessage = String.format(
                        "Invalid protocol detected. All messages should be in Envelop but is in ForwardMessage.: %s -> %s %s",
                        forwarded.getSender(), forwarded.getRecipientPath(), type);

                log.error(errorMessage);
            }

            // The older wire format carries no fourth Envelop field, so 0 is supplied when
            // converting.
            deliverEnvelop(
                    new Envelop(forwarded.getSender(), forwarded.getRecipientPath(), forwarded.getContent(), 0));
        } else if (msg instanceof Envelop) {
            deliverEnvelop((Envelop) msg);
        } else if (msg instanceof Status.Failure) {
            handleFailure((Status.Failure) msg);
        } else if (msg instanceof ControlMessage) {
            handleRemoteControl((ControlMessage) msg);
        } else if (msg instanceof BadMessageException) {
            BadMessageException badMessage = (BadMessageException) msg;
            Status.Failure failure = new Status.Failure(badMessage);

            // Sender and recipient are swapped, so the failure reaches the actor whose message was
            // rejected and appears to come from the intended receiver.
            deliverEnvelop(new Envelop(badMessage.getReceiver(), badMessage.getSender(), failure, 0));
        } else {
            logUnknownMessage(msg);
        }
    }

    /**
     * Decodes one frame. A bad message is reported, and a Kryo failure is sent to the peer and to
     * the connection handler. Other exceptions reach onReceive, which logs and rethrows them. The
     * frame is released on every path, including exceptions.
     */
    private void decodeFrame(ByteBuf frame) {
        try {
            decoder.receive(frame);
        } catch (BadMessageException e) {
            handleBadMessage(e);
        } catch (KryoException e) {
            Status.Failure f = new Status.Failure(e);

            writeToChannel(f);

            if (peerHandler != null) {
                peerHandler.fail(f);
            }
        } finally {
            frame.release();
        }
    }

    /**
     * Remote failures are only logged, except Kryo failures, which are also passed to the
     * connection handler when one exists.
     */
    private void handleFailure(Status.Failure failure) {
        log.error("The remote endpoint reported a failure. The REMOTE stacktrace is:", failure.cause());

        if (failure.cause() instanceof KryoException && peerHandler != null) {
            peerHandler.fail(failure);
        }
    }

    /**
     * In client mode it fails the original connect requester with a ConnectException carrying the
     * timeout text, unless acceptance already arrived, and the actor keeps running. In server mode
     * it stops the actor.
     */
    private void handleTimeout(TextControlMessage ctl) {
        if (!serverMode) {
            if (!pendingConnection.isReady()) {
                pendingConnection.sender.tell(new Status.Failure(new ConnectException(ctl.getText())), getSelf());
            } else {
                if (log.isTraceEnabled()) {
                    log.trace("The connection has been accepted.");
                }
            }
        } else {
            log.warn("Server timed out waiting for the client ({}): {}.", remoteAddress, ctl.getText());
            getContext().stop(getSelf());
        }
    }

    /**
     * Recipients under /temp/, such as ask reply actors, are resolved through the actor ref
     * provider with the full prefixed path instead of by actor selection.
     */
    private boolean isTempPath(String path) {
        return path.startsWith("/temp/");
    }

    /**
     * Scans the handler map for the first key matching the message; anything unmatched goes to
     * unhandled. Exceptions are logged with the message and rethrown so the supervisor's strategy
     * applies.
     */
    @Override
    public void onReceive(Object msg) throws Exception {
        if (log.isDebugEnabled()) {
            log.debug(String.format("Receive: %s [%s]", (msg == null) ? msg : msg.getClass().getName(), getSender()));
            lastMessage = Objects.toString(msg);
        }
        try {
            Optional<Map.Entry<Object, MessageHandler<Object>>> findFirst = handlers.entrySet().stream()
                    .filter(entry -> entry.getKey().equals(msg)
                            || entry.getKey() instanceof Class && ((Class<?>) entry.getKey()).isInstance(msg))
                    .findFirst();
            if (findFirst.isPresent()) {
                findFirst.get().getValue().handle(msg);
            } else {
                unhandled(msg);
            }
        } catch (Exception e) {
            log.error(String.format("Unhandled exception while processing message %s.", msg), e);
            throw e;
        }
    }

    /**
     * Cleanup order: deliver a pending ClosedHandlerMsg, close the channel if it may still be
     * open, unregister from ActorLookup, then tell the connection handler to restart after an
     * expiry or to disconnect otherwise.
     */
    @Override
    public void postStop() {
        if (closedHandler != null) {
            onChannelClosed();
        }
        /**
         * Close any channel that is left open.
         */
        if (channel != null) {
            ChannelFuture close = null;

            // Closing is skipped only when the channel is both inactive and already shut down.
            if (channel.isActive() || !channel.isShutdown()) {
                close = channel.close();
            }

            if (log.isDebugEnabled()) {
                log.debug(String.format("Closing a connection %s: %s -> %s",
                        Integer.toString(System.identityHashCode(channel)), channel.localAddress().toString(),
                        channel.remoteAddress()));

                // Close logging happens only with debug on; the listener logs once the
                // asynchronous close completes.
                if (close != null) {
                    close.addListener(f -> log.debug(String.format("A connection %s is successfully closed.",
                            Integer.toString(System.identityHashCode(channel)))));
                }
            }

            channel = null;
        }

        ActorLookup lookup = ActorLookup.get(context().system(), false);
        lookup.unregister(getSelf());

        if (peerHandler != null) {
            if (remoteExpired) {
                peerHandler.start();
            } else {
                peerHandler.disconnect();
            }
        }
        
        log.info("Stopping proxy actor {} last msg: {}", getSelf().path().toString(), lastMessage == null ? "none": lastMessage);
    }

    /**
     * Every remote control message first passes through the expectation filter, and then the
     * type-specific handling runs.
     */
    private void handleRemoteControl(ControlMessage msg) {
        messageFilter.onReceive(msg);
        if (msg instanceof ConnectionStatus) {
            handleConnectionStatus((ConnectionStatus) msg);
        } else if (msg instanceof ClientIdentificationMessage) {
            acceptClient((ClientIdentificationMessage) msg);
        } else if (msg instanceof ConnectionExpiredMsg) {
            remoteExpired = true;
        } else {
            log.warn("Unhandled control message received from remote proxy, of type {}: {}.", msg.getClass().getName(),
                    msg);
        }
    }

    /**
     * Delivers remote content to a local recipient. A non-null remote sender is paired with this
     * actor's ref in a SenderProxyRef, and a null sender becomes noSender. Each delivery
     * increments the incoming counter.
     */
    private void deliverEnvelop(Envelop msg) {
        ActorRef sender = msg.getSender() == null ? ActorRef.noSender() : new SenderProxyRef(getSelf(), msg.getSender());

        if (isTempPath(msg.getRecipient())) {
            String path = withPathPrefix(msg.getRecipient());

            getContext().system().provider().resolveActorRef(path).tell(msg.getContent(), sender);
        } else {
            getContext().actorSelection(msg.getRecipient()).tell(msg.getContent(), sender);
        }
        incomingMetrics.increment();
    }

    /**
     * Reads the timeout in seconds from esi.net.client-accept-timeout, e.g. 30 gives "30 seconds"
     * in the message text, and schedules one TextControlMessage to self; the stored handle lets a
     * server reply cancel it.
     */
    private void scheduleAcceptTimeout() {
        FiniteDuration duration = Duration.create(Networking.getInstance().getEsiConfigService().getConfig()
                .getInt("esi.net.client-accept-timeout"), TimeUnit.SECONDS);
        ActorSystem system = getContext().system();
        ExecutionContextExecutor executor = system.dispatcher();
        Scheduler scheduler = system.scheduler();
        TextControlMessage timeout = new TextControlMessage(
                new StringBuilder().append("Timed out waiting for server to accept connection after ").append(duration)
                        .toString());

        Cancellable schedule = scheduler.scheduleOnce(duration, getSelf(), timeout, executor, getSelf());
        pendingConnection.setTimeout(schedule);
    }

    /**
     * Frames a message: it is serialized with the serializer for the current mode, then the
     * payload length is written as a 4-byte int ahead of the payload. For example, a 120-byte
     * payload is written as the int 120 followed by those 120 bytes. The write is asynchronous and
     * its result is not checked, and channel must already be set.
     */
    private void writeToChannel(Object msg) {
        byte[] bytes = serializer.getSerializer(mode).toBinary(msg);
        ByteBuf frame = Unpooled.buffer(FrameDecoder.headerLength + bytes.length);

        frame.writeInt(bytes.length);
        frame.writeBytes(bytes);
        channel.writeAndFlush(frame);
    }

    private void watchChannelClose() {
        // The ref is captured here because the listener runs on a Netty thread, where the actor
        // context must not be used.
        ActorRef self = getSelf();
        channel.closeFuture().addListener(f -> {
            self.tell(CHANNEL_CLOSED, ActorRef.noSender());
        });
    }

    /**
     * The flag switches envelopMode on or off, which sets both the outbound format and whether an
     * incoming ForwardMessage is logged as an error.
     */
    private void applySwitchEnvelop(FlagMessage msg) {
        if (log.isDebugEnabled()) {
            log.debug("Switch to Envelop packet");
        }
        envelopMode = msg.getEnabled();
    }

    /**
     * Logs decoded objects that onMessage does not recognize; they are not delivered anywhere.
     */
    private void logUnknownMessage(Object msg) {
        log.error(MessageFormat.format(
                "Received unknown message from remote endpoint. "
                        + "No handler exists for {0} of type {1}",
                msg, msg.getClass()));
    }
}

/*
 * Bridges local actors and one TCP connection. Local sends arrive as Object arrays, are wrapped in
 * ForwardMessage, serialized and written to the socket. Objects arriving from the peer through
 * processChunk are delivered to the named local actor or handled as control messages. An outgoing
 * proxy is told Connect, asks the TCP manager to connect, sends its station id once Connected, and
 * answers the requester with Connected only after an accepting ConnectionStatus arrives, or with a
 * Status.Failure on rejection, timeout, command failure or early socket termination. An incoming
 * proxy notifies its accept handler once both the client's identification and IDENTIFY_CLIENT have
 * arrived.
 */
package com.quadalin.esi.net.actor;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.Cancellable;
import akka.actor.PoisonPill;
import akka.actor.Props;
import akka.actor.Scheduler;
import akka.actor.Status;
import akka.actor.Terminated;
import akka.actor.UntypedActor;
import akka.io.Tcp;
import akka.io.Tcp.CommandFailed;
import akka.io.Tcp.Connected;
import akka.io.Tcp.ErrorClosed;
import akka.io.Tcp.PeerClosed$;
import akka.io.Tcp.Received;
import akka.io.TcpMessage;
import akka.serialization.Serializer;
import akka.util.ByteString;

import com.esotericsoftware.kryo.KryoException;
import com.quadalin.esi.api.exceptions.ConnectionRejectedException;
import com.quadalin.esi.api.exceptions.EsiException;
import com.quadalin.esi.common.k;
import com.quadalin.esi.config.EsiConfig;
import com.quadalin.esi.net.a.ProxiedActorRef;
import com.quadalin.esi.net.f;
import com.quadalin.esi.net.internal.NetComponent;
import com.quadalin.esi.net.j;
import com.quadalin.esi.net.messages.ClientIdentificationMessage;
import com.quadalin.esi.net.messages.ClosedHandlerMsg;
import com.quadalin.esi.net.messages.CommandFailedReasonably;
import com.quadalin.esi.net.messages.Connect;
import com.quadalin.esi.net.messages.ConnectionStatus;
import com.quadalin.esi.net.messages.ControlMessage;
import com.quadalin.esi.net.messages.ForwardMessage;
import com.quadalin.esi.net.messages.GetConnectionInfo;
import com.quadalin.esi.net.messages.RejectedConnection;
import com.quadalin.esi.net.messages.TerminateProxyActor;
import com.quadalin.esi.net.messages.TimeoutMessage;

import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.text.MessageFormat;
import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import scala.concurrent.ExecutionContextExecutor;
import scala.concurrent.duration.Duration;
import scala.concurrent.duration.FiniteDuration;

import static akka.io.TcpMessage.confirmedClose;
import static akka.io.TcpMessage.write;

public class ProxyActor extends UntypedActor implements a.b {

    private static final Logger LOG = LoggerFactory.getLogger(ProxyActor.class);

    private final static String SHOW_ID = "clientID";

    /**
     * Encoded data waiting while a write is unacknowledged; handleAcknowledgement drains it one
     * entry per ACKNOWLEDGEMENT.
     */
    private final Queue<ByteString> outbox = new LinkedList<>();

    /**
     * READY means no write is in flight; WAIT_ACK means one write went out with ACKNOWLEDGEMENT
     * and further data must wait in the outbox.
     */
    enum State {
        READY,
        WAIT_ACK
    }

    /**
     * Read once from the clientID system property; only the text true, in any letter case, turns
     * on info logging of the station id when an outgoing connection opens.
     */
    private static boolean showID = Boolean.valueOf(System.getProperty(SHOW_ID, "false"));

    /**
     * Built from the serializer given at creation; sendObject encodes with it and the chunk reader
     * is given it.
     */
    private final Serializer messageSerializer;
    private final String ROOT_INFO;
    /**
     * The TCP connection actor, taken from the sender of Connected or of a failed command; every
     * write goes to it and postStop stops it.
     */
    private ActorRef socket;
    /**
     * Set by the first ClosedHandlerMsg a local actor forwards, and sent back to that message's
     * sender path when the peer closes.
     */
    private ClosedHandlerMsg closedHandler;
    /**
     * Non-null only on a proxy that was told Connect, which is how isOutgoingConnection tells the
     * two sides apart.
     */
    private ConnectionRequest connectionRequest;
    private a chunkReader;
    private State state = State.READY;
    /**
     * True from Connected onward; forwardMessage refuses to send before it, and
     * handleRejectedConnection clears it.
     */
    private boolean connected;
    /**
     * Fixed at creation, unlike connectionRequest; handleGetConnectRequest uses it to choose its
     * reply.
     */
    private boolean outgoing = false;
    private final b messageExpector;
    private final b controlMessageExpector;
    private f connectionImpl;
    /**
     * The id this side sends in ClientIdentificationMessage when its outgoing connection opens.
     */
    private UUID clientStationId;

    /**
     * Akka picks the constructor from the argument array, so this reaches the boolean constructor;
     * generateStationId(null) gives a random id on a server and CLIENT_TRANSIENT_ID otherwise.
     */
    public static Props create(Serializer serializer, boolean outgoing) {
        UUID stationId = generateStationId(null);
        return Props.create(ProxyActor.class, new Object[]{serializer, outgoing, stationId});
    }

    /**
     * Reaches the constructor taking the connection object, so outgoing is true exactly when
     * connectionImpl is non-null.
     */
    public static Props create(Serializer serializer, f connectionImpl, UUID clientStationId) {
        UUID stationId = generateStationId(clientStationId);
        return Props.create(ProxyActor.class, new Object[]{serializer, connectionImpl, stationId});
    }

    /**
     * Random per class load, so shared by every proxy in this JVM that does not get a
     * server-generated id.
     */
    public static final UUID CLIENT_TRANSIENT_ID = UUID.randomUUID();

    private static final UUID CONSOLE_APPLICATION_ID = UUID.fromString("6823ac35-de65-4647-9d4f-e7d7a9b52ca4");

    /**
     * The console id check comes first, so such a client gets the shared transient id even on a
     * server; any other id, or null, gets a fresh random UUID on a server and the shared transient
     * id elsewhere.
     */
    private static UUID generateStationId(UUID clientStationId) {
        if (CONSOLE_APPLICATION_ID.equals(clientStationId)) {
            return CLIENT_TRANSIENT_ID;
        } else if (NetComponent.getInstance().getEsiConfigService().isServer()) {
            return UUID.randomUUID();
        } else {
            return CLIENT_TRANSIENT_ID;
        }
    }

    private ProxyActor(Serializer messageSerializer, f connectionImpl, UUID clientStationId) {
        this(messageSerializer, (connectionImpl != null), clientStationId);
        this.connectionImpl = connectionImpl;
    }

    private ProxyActor(Serializer messageSerializer, boolean outgoing, UUID clientStationId) {
        // Assigned before the chunk reader is built, since the reader takes this serializer.
        this.messageSerializer = new com.quadalin.esi.net.internal.b(messageSerializer);
        chunkReader = new a(this.messageSerializer, this);
        // getContext() can be called here because Akka runs the constructor during actor creation.
        ROOT_INFO = "akka://" + getContext().system().name();
        this.outgoing = outgoing;
        messageExpector = new b(this);
        controlMessageExpector = new b(this);
        // A null id falls back to the shared transient id, so clientStationId is never null
        // afterwards.
        if (clientStationId == null) clientStationId = CLIENT_TRANSIENT_ID;
        this.clientStationId = clientStationId;
        if (LOG.isTraceEnabled())
            LOG.trace("Create connection with station ID: {}", this.clientStationId.toString());
    }

    /**
     * Tracks one Connect from its requester until both the TCP Connected event and an accepting
     * ConnectionStatus have arrived, along with the pending accept timeout.
     */
    private static class ConnectionRequest {
        public final ActorRef requester;
        public final Connect request;
        public Connected connection = null;
        private ConnectionStatus status = null;
        private Cancellable timeout = null;

        public ConnectionRequest(ActorRef requester, Connect request) {
            this.requester = requester;
            this.request = request;
        }

        /**
         * A rejecting status is not stored, so isReady stays false; handleConnectionStatus reports
         * the rejection itself.
         */
        public void setStatus(ConnectionStatus status) {
            if (status.isAccepted()) {
                this.status = status;
            }
            assert isReady();
        }

        public void setConnected(Connected connection) {
            this.connection = connection;
        }

        /**
         * Both the Connected event and an accepted status are needed; handleTerminated and
         * handleTimeoutMessage report failure only while this is false.
         */
        public boolean isReady() {
            return connection != null && status != null;
        }

        public void setTimeout(Cancellable timeout) {
            this.timeout = timeout;
        }

        /**
         * The field is cleared after cancelling, so later calls do nothing.
         */
        public void cancelTimeout() {
            if (timeout != null) {
                timeout.cancel();
                timeout = null;
            }
        }
    }

    public void onReceive(Object msg) throws Exception {
        // Recorded first so postStop can log the message being handled when the actor stopped.
        lastMessage = msg;
        messageExpector.a(msg);
        try {
            if (STOP.equals(msg)) {
                getContext().stop(getSelf());

            } else if (msg.equals(ACKNOWLEDGEMENT)) {
                handleAcknowledgement();

            } else if (msg instanceof Received) {
                handleReceived((Received) msg);

            } else if (msg instanceof ConnectionStatus) {
                // A ConnectionStatus from a local actor is passed on to the peer; one from the
                // peer comes through processChunk instead.
                forwardControlMessage((ConnectionStatus) msg);

            } else if (msg instanceof TimeoutMessage) {
                handleTimeoutMessage((TimeoutMessage) msg);

            } else if (msg instanceof CommandFailedReasonably) {
                commandFailed(msg);

            } else if (msg instanceof CommandFailed) {
                commandFailed(msg);

            } else if (msg instanceof ErrorClosed) {
                handleErrorClosed((ErrorClosed) msg);

            } else if (msg instanceof Connect) {
                connect((Connect) msg);

            } else if (msg instanceof GetConnectionInfo) {
                handleGetConnectRequest();

            } else if (msg instanceof Connected) {
                handleConnected((Connected) msg);

            } else if (msg instanceof RejectedConnection) {
                handleRejectedConnection((RejectedConnection) msg);

            } else if (msg instanceof PeerClosed$) {
                handleClosedConnection((PeerClosed$) msg);

            } else if (msg instanceof Terminated) {
                handleTerminated((Terminated) msg);

            } else if (getSender().equals(socket)) {
                handleSystemMessage(msg);

            } else if (msg instanceof Object[]) {
                forwardMessage((Object[]) msg);

            } else if (msg == IDENTIFY_CLIENT) {
                acceptHandler = getSender();
                tryNotifyAcceptHandler();

            } else {
                unhandled(msg);
            }

        } catch (Exception e) {
            LOG.error(String.format("Unhandled exception while processing message %s.", msg), e);
            // Logged with the message and rethrown so the supervisor decides what happens to the
            // actor.
            throw e;
        }
    }

    private ActorRef acceptHandler;
    private UUID remoteClientId;

    private void tryNotifyAcceptHandler() {
        // The notice needs both an accept handler and the remote client id, so whichever arrives
        // last triggers it; clearing the handler makes it fire once per IDENTIFY_CLIENT.
        if (acceptHandler == null) return;
        if (remoteClientId != null) {
            acceptHandler.tell(new j(localAddress, remoteAddress, remoteClientId), getSelf());
            acceptHandler = null;
        }
    }

    private void handleClientIdentificationMessage(ClientIdentificationMessage msg) {
        assert !outgoing;
        this.remoteClientId = msg.getClientId();
        tryNotifyAcceptHandler();
    }

    private void forwardControlMessage(ControlMessage msg) {
        if (msg instanceof ConnectionStatus) {
            sendObject(msg);
            return;
        }
        LOG.warn("Unhandled control message of type {}: {}.", msg.getClass().getName(), msg);
    }

    /**
     * Handles control messages decoded from the peer: an accept status on the client side, the
     * station id on the server side.
     */
    private void processControlMessage(ControlMessage msg) {
        controlMessageExpector.a(msg);

        if (msg instanceof ConnectionStatus) {
            handleConnectionStatus((ConnectionStatus) msg);
            return;
        }

        if (msg instanceof ClientIdentificationMessage) {
            handleClientIdentificationMessage((ClientIdentificationMessage) msg);
            return;
        }

        LOG.warn("Unhandled control message received from remote proxy, of type {}: {}.",
                msg.getClass().getName(), msg);
    }

    private void handleConnectionStatus(ConnectionStatus status) {
        if (connectionRequest == null) {
            LOG.warn("Received connection acceptance status without trying to connect.");
            return;
        }

        // The timeout is cancelled for both outcomes.
        connectionRequest.cancelTimeout();

        if (!status.isAccepted()) {
            connectionRequest.requester.tell(new Status.Failure(new ConnectionRejectedException(status.getRejectionReason())), getSelf());
        } else {
            connectionRequest.setStatus(status);
            // Connected is stored in handleConnected before the identification is sent, so an
            // accepted status normally completes the request here and the requester receives the
            // Connected event.
            if (connectionRequest.isReady()) {
                connectionRequest.requester.tell(connectionRequest.connection, getSelf());
            }
        }

        LOG.debug("Handling control message:{}, {}, {}", new Object[]{getContext().system(), status, connectionRequest});
    }

    /**
     * Outgoing proxies answer with the Connect they were given, incoming ones with the local and
     * remote addresses and the client id; before Connected the sender gets a Status.Failure.
     */
    private void handleGetConnectRequest() {
        assert connected;
        assert outgoing && isOutgoingConnection()
                || !outgoing && remoteAddress != null;
        if (!connected) {
            sender().tell(new Status.Failure(new IllegalStateException("The proxy actor is not connected.")), getSelf());
            return;
        }
        if (outgoing) {
            sender().tell(connectionRequest.request, getSelf());
            return;
        }
        sender().tell(new j(localAddress, remoteAddress, remoteClientId), getSelf());
        return;
    }

    private void handleClosedConnection(PeerClosed$ peerClosed) {
        // Only the stored handler message is sent, by path selection; the actor keeps running.
        if (closedHandler != null)
            context().system().actorSelection(closedHandler.getSenderPath()).tell(closedHandler, getSelf());
    }

    private void handleErrorClosed(ErrorClosed errorClosed) {
        getContext().stop(getSelf());
    }

    private void handleTerminated(Terminated terminated) {
        // The watched socket actor has ended; an outgoing request still waiting for acceptance
        // gets a ConnectException before the actor stops.
        if (isOutgoingConnection() && !connectionRequest.isReady()) {
            connectionRequest.requester.tell(new Status.Failure(new ConnectException("The connection was closed by the remote endpoint before being accepted or rejected.")), getSelf());
        }
        getContext().stop(getSelf());
    }

    private void handleRejectedConnection(RejectedConnection connectionRejected) {
        if (socket != null) {
            // confirmedClose asks the TCP actor to close, and the PoisonPill queued after it ends
            // that actor once the close command is handled.
            socket.tell(confirmedClose(), getSelf());
            socket.tell(PoisonPill.getInstance(), getSelf());
        }
        // stop takes effect after this message, so the lines below still run.
        getContext().stop(getSelf());

        c connHolder = c.a(context().system(), false);
        connHolder.a(getSelf());
        connected = false;

        try {
            k.b(getSelf(), new Terminated(getSelf(), true, true));
        } catch (Exception cause) {
            final ConnectException exception = new ConnectException("Unable to close: " + connectionRejected.toString());
            exception.initCause(cause);
            Status.Failure akkaFailure = new Status.Failure(exception);
            getSender().tell(akkaFailure, getSelf());
        }
    }

    /**
     * Used for both failed TCP commands and CommandFailedReasonably; every path stops the actor.
     */
    private void commandFailed(Object msg) {
        LOG.error("Command failed: " + msg);
        if (connectionRequest == null) {
            LOG.error("Connection success status received without trying to connect");
            getContext().stop(getSelf());
            return;
        } else {
            // Keeping the sender as the socket lets postStop stop it too.
            socket = getSender();
            connectionRequest.requester.tell(new Status.Failure(new ConnectException("Unable to connect: " + msg.toString())), getSelf());
        }
        getContext().stop(getSelf());
    }

    private void handleConnected(Connected msg) {
        socket = getSender();

        connected = true;
        localAddress = msg.localAddress();
        remoteAddress = msg.remoteAddress();

        // Registering makes the TCP actor deliver Received and close events here; watching turns
        // its end into Terminated.
        getSender().tell(TcpMessage.register(getSelf()), getSelf());
        context().watch(socket); // watch the socket connection actor

        // The client identifies itself and starts the accept timeout; the server waits for the
        // client's identification and for IDENTIFY_CLIENT.
        if (isOutgoingConnection()) {
            connectionRequest.setConnected(msg);
            sendObject(new ClientIdentificationMessage(clientStationId));
            if (showID)
                LOG.info("Client ID : " + clientStationId);
            scheduleClientSideConnectTimeoutMessage();
        } else {
            controlMessageExpector.a(ClientIdentificationMessage.class);
            messageExpector.a(IDENTIFY_CLIENT.getClass());
        }
    }

    private boolean isOutgoingConnection() {
        return connectionRequest != null;
    }

    private void handleTimeoutMessage(TimeoutMessage msg) {
        // On the client a timeout fails a request not yet accepted but leaves the actor running;
        // on the server it stops the actor.
        if (isOutgoingConnection()) {
            if (!connectionRequest.isReady()) {
                connectionRequest.requester.tell(new Status.Failure(new ConnectException(msg.getMessage())), getSelf());
            }
        } else {
            LOG.warn("Server timed out waiting for the client ({}): {}.", remoteAddress, msg.getMessage());
            getContext().stop(getSelf());
        }
    }

    private void scheduleClientSideConnectTimeoutMessage() {
        // The setting is read as whole seconds; with 30 the message ends with after 30 seconds.
        final FiniteDuration delay = Duration.create(EsiConfig.getInstance().getInt("esi.net.client-accept-timeout"), TimeUnit.SECONDS);

        final ActorSystem actorSystem = context().system();
        final ExecutionContextExecutor dispatcher = actorSystem.dispatcher();
        final Scheduler scheduler = actorSystem.scheduler();

        TimeoutMessage timeoutMessage = new TimeoutMessage("Timed out waiting for server to accept connection after " + delay);
        // The handle is kept in the request so an arriving ConnectionStatus can cancel it.
        Cancellable p = scheduler.scheduleOnce(delay, getSelf(), timeoutMessage, dispatcher, getSelf());
        connectionRequest.setTimeout(p);
    }

    private void connect(Connect connect) {
        // A repeated Connect is only logged; the new request replaces the old one.
        if (isOutgoingConnection()) {
            LOG.warn("Connection initiated more than once for proxy actor");
        }
        assert outgoing;

        connectionRequest = new ConnectionRequest(getSender(), connect);

        try {
            ActorRef tcpManager = NetComponent.getInstance().getTcpManager();
            InetSocketAddress endPoint = connect.getAddress().c();
            if (connect.hasSslConfig()) {
                tcpManager.tell(new com.quadalin.esi.net.b.e.c(endPoint, connect.getSslConfig()), getSelf());
            } else {
                tcpManager.tell(new com.quadalin.esi.net.b.e.c(endPoint), getSelf());
            }
        } catch (Exception cause) {
            // Only failures raised while building or sending the request to the TCP manager land
            // here.
            final ConnectException exception = new ConnectException("Unable to connect: " + connect.toString());
            exception.initCause(cause);
            Status.Failure akkaFailure = new Status.Failure(exception);
            getSender().tell(akkaFailure, getSelf());
        }
    }

    private void forwardMessage(Object[] msg) {
        // Sending before Connected fails the caller at once instead of queueing.
        if (!connected) {
            failFastWithWrappedConnectException();
            return;
        }

        final Object content = msg[0];
        if (content instanceof TerminateProxyActor) {
            getContext().stop(getSelf());
        } else if (closedHandler == null && content instanceof ClosedHandlerMsg) {
            closedHandler = (ClosedHandlerMsg) content;
        } else {
            final String senderPath = (String) msg[1];
            final String recipientPath = (String) msg[2];
            // ForwardMessage takes the recipient path first, then the sender path, the reverse of
            // the array order.
            sendObject(new ForwardMessage(recipientPath, senderPath, content));
        }
    }

    private void failFastWithWrappedConnectException() {
        final EsiException failure = EsiException.wrap(new ConnectException("The actor is not connected."));
        final Status.Failure akkaFailure = new Status.Failure(failure);
        getSender().tell(akkaFailure, ActorRef.noSender());
    }

    private void sendObject(Object object) {
        byte[] serialized = messageSerializer.toBinary(object);
        sendByteString(ByteString.fromArray(serialized));
    }

    private void sendByteString(ByteString data) {
        data = a.d(data);
        // Example: with one write in flight, two more sends are queued; each ACKNOWLEDGEMENT then
        // releases exactly one, so the peer gets them in send order.
        if (state == State.READY) {
            socket.tell(write(data, ACKNOWLEDGEMENT), getSelf());
            state = State.WAIT_ACK;
        } else {
            outbox.add(data);
        }
    }

    private void handleAcknowledgement() {
        // The acknowledgement frees the slot; if data is queued, the oldest entry goes out at
        // once, so writes never overlap.
        state = State.READY;
        if (!outbox.isEmpty()) {
            final ByteString data = outbox.poll();
            socket.tell(write(data, ACKNOWLEDGEMENT), getSelf());
            state = State.WAIT_ACK;
        }
    }

    private void handleSystemMessage(Object systemMessage) {
        LOG.error("Unhandled system message of class {} : {}", systemMessage.getClass(), systemMessage);
    }

    private void handleReceived(Received msg) {
        try {
            chunkReader.b(msg.data());
        } catch (KryoException ke) {
            sendObject(new Status.Failure(ke));
        }
    }

    @Override
    public void processChunk(Object chunkObject) {
        if (chunkObject instanceof ForwardMessage) {
            processForwardMessage((ForwardMessage) chunkObject);
        } else if (chunkObject instanceof Status.Failure) {
            handleRemoteFailure((Status.Failure) chunkObject);
        } else if (chunkObject instanceof ControlMessage) {
            processControlMessage((ControlMessage) chunkObject);
        } else {
            unhandledRemoteMessage(chunkObject);
        }
    }

    private void handleRemoteFailure(Status.Failure msg) {
        LOG.error("The remote endpoint reported a failure.", msg.cause());
    }

    private void unhandledRemoteMessage(Object msg) {
        LOG.error(MessageFormat.format("Received unknown message from remote endpoint. No handler exists for {0} of type {1}", msg, msg.getClass()));
    }

    private void processForwardMessage(ForwardMessage msg) {
        // A remote sender becomes a ProxiedActorRef built from this actor and the sender's path; a
        // missing sender gives noSender.
        final ActorRef sender = msg.getSender() == null ? ActorRef.noSender() : getReturnAddress(getSelf(), msg.getSender());
        ActorRef recipient = null;
        if (isTempPath(msg.getRecipientPath())) {
            String path = addRootInfo(msg.getRecipientPath());
            recipient = getContext().system().provider().resolveActorRef(path);
            recipient.tell(msg.getContent(), sender);
        } else
            getContext().actorSelection(msg.getRecipientPath()).tell(msg.getContent(), sender);
    }

    private String addRootInfo(String path) {
        return ROOT_INFO + path;
    }

    private boolean isTempPath(String path) {
        // Only paths starting exactly with /temp/ count, so a name like /temporary does not.
        return path.startsWith("/temp/");
    }

    private ActorRef getReturnAddress(ActorRef self, String senderPath) {
        return new ProxiedActorRef(self, senderPath);
    }

    @Override
    public void postStop() {
        LOG.debug("Stopping proxy actor {} last msg: {}", getSelf().path().toString(), lastMessage);
        // The socket actor is stopped along with this proxy; d is then called on the connection
        // object given at creation, when there is one.
        if (socket != null)
            getContext().stop(socket);
        final c connHolder = c.a(context().system(), false);
        connHolder.a(getSelf());

        if (connectionImpl != null) {
            connectionImpl.d();
        }
    }

    /**
     * An anonymous event compared by identity, used as the token for write acknowledgements.
     */
    private static final Tcp.Event ACKNOWLEDGEMENT = new Tcp.Event() {
    };

    /**
     * Sent by a local actor to a server-side proxy to ask for the connection notice once the
     * client has identified itself.
     */
    public static final Object IDENTIFY_CLIENT = new Object();

    public interface StopMessage {
    }

    /**
     * Stops the proxy as soon as it is received; equals on this anonymous object is identity.
     */
    public static final StopMessage STOP = new StopMessage() {
    };

    /**
     * Set at the start of onReceive and read only by the log line in postStop.
     */
    Object lastMessage;
    /**
     * Both addresses come from Connected and stay null before it.
     */
    private InetSocketAddress localAddress;
    private InetSocketAddress remoteAddress;

}

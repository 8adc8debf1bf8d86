/*
 * Actor that owns one listening server socket and admits incoming connections. A Bind message
 * makes it ask the TCP manager to bind, with or without SSL. The Bound reply is passed back to
 * whoever asked for the bind. Each accepted connection gets a new ProxyActor, and the
 * identification that ProxyActor sends back is judged by the controller. If the controller accepts
 * it, the connection is registered and the notifier receives the new connection map. Unbind is
 * forwarded to the bound socket, and Unbound stops this actor. The State field is checked only to
 * log warnings and never blocks any handling.
 */
package com.quadalin.esi.net.actor;

import akka.actor.ActorRef;
import akka.actor.PoisonPill;
import akka.actor.Props;
import akka.actor.Status;
import akka.actor.UntypedActor;
import akka.io.Tcp;

import com.quadalin.esi.api.config.SslServerConfig;
import com.quadalin.esi.net.b.e;
import com.quadalin.esi.net.i;
import com.quadalin.esi.net.internal.NetComponent;
import com.quadalin.esi.net.messages.CommandFailedReasonably;
import com.quadalin.esi.net.messages.ConnectionInfoNotification;
import com.quadalin.esi.net.messages.ConnectionStatus;
import com.quadalin.esi.net.messages.RejectedConnection;

import java.net.BindException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionListenerActor extends UntypedActor
{
    public static final String ACTORNAME = "proxyconnectionlistener";
    
    /**
     * Lifecycle states are checked only after a message has been acted on, so a message that
     * arrives in the wrong state is still processed and only logs a warning.
     */
    private enum State
    {
        CREATED, BINDING, BOUND, UNBINDING, CLOSING
    }

    private static final Logger LOG = LoggerFactory
            .getLogger(ConnectionListenerActor.class);
    private final InetSocketAddress address;
    private final SslServerConfig sslConfig;
    private ActorRef tcpManager;
    private ActorRef socket;
    private c controller;
    private State state;
    /**
     * Sender of the most recent Bind; it is the one told about the Bound result or about a bind
     * failure, and a later Bind replaces it.
     */
    private ActorRef bindInitiator;
    private final ActorRef connectionNotifier;

    public static Props create( InetSocketAddress address,
            c controller, SslServerConfig sslConfig,
            ActorRef connectionNotifier )
    {
        return Props.create( ConnectionListenerActor.class, address,
                controller, sslConfig, connectionNotifier );
    }

    public ConnectionListenerActor( InetSocketAddress address,
            c controller, SslServerConfig sslConfig,
            ActorRef connectionNotifier)
    {
        state = State.CREATED;
        // The TCP manager is taken from the NetComponent singleton at construction, so that
        // component must be set up before this actor is created.
        tcpManager = NetComponent.getInstance().getTcpManager();
        this.controller = controller;
        this.address = address;
        this.sslConfig = sslConfig;
        this.connectionNotifier = connectionNotifier;        
    }

    @Override
    public void onReceive( Object message ) throws Exception
    {
        try
        {
            if ( message instanceof Tcp.Connected )
            {
                handleAcceptedConnection( (Tcp.Connected) message );
                return;
            }
        } catch (Exception e)
        {
            throw e;
        }
        if ( message instanceof Tcp.Bind$ )
        {
            handleBind( (Tcp.Bind$) message );
            return;
        }
        if ( message instanceof Tcp.Bound )
        {
            handleBound( (Tcp.Bound) message );
            return;
        }
        if ( message instanceof CommandFailedReasonably )
        {
            handleFailedConnection( message );
            return;
        }
        if ( message instanceof Tcp.CommandFailed )
        {
            handleFailedConnection( message );
            return;
        }
        if ( message instanceof Tcp.Unbind$ )
        {
            handleUnbind( (Tcp.Unbind$) message );
            return;
        }
        if ( message instanceof Tcp.Unbound )
        {
            LOG.debug( "Closed server socket on {}", address );
            // Once the server socket reports Unbound, the actor stops itself, so it cannot be
            // bound again.
            getSelf().tell( PoisonPill.getInstance(), getSelf() );
            return;
        }
        if ( message instanceof i )
        {
            handleClientIdentified( (i) message );
            return;
        }
    }

    private void handleBind( Tcp.Bind$ message )
    {
        // The bind command is sent before the state check, so a repeated Bind still triggers
        // another bind and only logs a warning.
        if(useSsl())
        {
            tcpManager.tell( new e.b(address.getAddress(), sslConfig), getSelf() );        
        } else
        {
            tcpManager.tell( new e.b(address), getSelf() );            
        }
        bindInitiator = getSender();
        if ( state != State.CREATED )
        {
            handleUnexpected( message );
        } else
        {
            state = State.BINDING;
        }
    }

    /**
     * SSL is used exactly when an SslServerConfig was supplied; null means a plain bind.
     */
    private boolean useSsl()
    {
        if(sslConfig != null)
        {
            return true;
        }
        return false;
    }

    private void handleBound( Tcp.Bound bound )
    {
        // The actor that sends Bound is kept as the socket, and a later Unbind is forwarded to it.
        socket = getSender();
        if ( bindInitiator != null )
        {
            bindInitiator.tell( bound, getSelf() );
        }
        LOG.info( "com.quadalin.esi.net is listening on: {}, using ssl:{}", bound.localAddress(),useSsl());
        if ( state != State.BINDING )
        {
            handleUnexpected( bound );
        } else
        {
            state = State.BOUND;
        }
    }

    private void handleUnbind( Tcp.Unbind$ unbind )
    {
        if ( socket == null )
        {
            // Never bound: answer the unbind request directly
            getSender().tell( new Tcp.Unbound()
            {
            }, getSelf() );
        } else
        {
            // The original sender is kept on the forwarded unbind, so the socket's Unbound reply
            // goes to the requester and not to this actor.
            socket.tell( unbind, getSender() );
        }
        if ( state != State.BOUND )
        {
            handleUnexpected( unbind );
        } else
        {
            state = State.UNBINDING;
        }
    }

    private void handleUnexpected( Object message )
    {
        LOG.warn( "Received unexpected message of class {} while in state {}",
                message.getClass().getName(), state );
    }

    private void handleAcceptedConnection( Tcp.Connected connection )
    {
        // The handler is created at the top level of the actor system, not as a child of this
        // listener, so stopping the listener does not stop existing connections.
        ActorRef connectionHandler = getContext().system().actorOf(
                ProxyActor.create( controller.b(), false ).withDispatcher(
                        "esi.actor.net-dispatcher" ) );
        // Forwarding Connected with the TCP connection actor as sender lets the handler take it as
        // its connection. Sending IDENTIFY_CLIENT with self as sender makes the handler's
        // identification reply come back here to handleClientIdentified.
        connectionHandler.tell( connection, getSender() );
        connectionHandler.tell( ProxyActor.IDENTIFY_CLIENT, getSelf() );
    }

    private void handleClientIdentified( i connection )
    {
        ActorRef connectionHandler = getSender();
        // A null result means the connection is accepted; any other string is used as the reason
        // for rejecting it.
        String rejectReason = controller.a( connection );
        if ( rejectReason != null )
        {
            // On rejection the handler first receives a ConnectionStatus carrying the reason and
            // then RejectedConnection, in that order.
            connectionHandler.tell( new ConnectionStatus( rejectReason ),
                    getSelf() );
            LOG.warn( "Connection from {}/{} rejected because: {}.",
                    connection.a(),
                    connection.c(), rejectReason );
            connectionHandler.tell( new RejectedConnection(), getSelf() );
        } else
        {
            if(LOG.isDebugEnabled())
            {
                LOG.debug( "Accept connection from {}[{}] by {}",
                    connection.a(),
                    connection.c(), connection.b() );                
            }
            connectionHandler.tell( ConnectionStatus.ACCEPTED, getSelf() );
            // After acceptance the handler is registered with the controller, and only then is the
            // controller's current map sent on to the notifier, so the map includes the new
            // connection.
            controller.a( connection, connectionHandler );  
            
            notifySubscribers( controller.d() );
        }

        if ( state != State.BOUND )
        {
            handleUnexpected( connection );
        }
        
    }

    private void handleFailedConnection( Object cf )
    {
        // Handles both CommandFailedReasonably and Tcp.CommandFailed. The bind requester receives
        // a Status.Failure wrapping a BindException, and the state stays BINDING.
        LOG.error( "Failed to open socket for listening {}", cf );
        if ( bindInitiator != null )
        {
            bindInitiator.tell(
                    new Status.Failure( new BindException( "Unable to bind to "
                            + address ) ), getSelf() );
        }
        if ( state != State.BINDING )
        {
            handleUnexpected( cf );
        }
    }
    
    private void notifySubscribers (Map<UUID, String> map)
    {
        ConnectionInfoNotification connectionInfoNotification = new ConnectionInfoNotification( map );
        connectionNotifier.tell( connectionInfoNotification, getSelf() );        
    }
}

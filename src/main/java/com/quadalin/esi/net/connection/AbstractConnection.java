package com.quadalin.esi.net.connection;

import akka.actor.ActorRef;
import akka.actor.Status;

import com.quadalin.esi.api.event.ListenerRegistry;

import java.net.ConnectException;
import java.util.UUID;

/**
 * A connection to a remote system.
 * <p>
 * Connections are obtained through
 * {@link com.quadalin.esi.net.Networking#connect(com.quadalin.esi.net.connection.HostPort, boolean, java.security.KeyStore)}.
 * Once a connection is retrieved, {@link #sendMessage(akka.actor.ActorRef, java.lang.Object)} can be used to send a
 * message to an actor on the remote system.
 * <p>
 * Connections must be closed if they are not going to be used anymore.
 */
public abstract class AbstractConnection implements AutoCloseable {

	/**
	 * The states that this connection can be in.
	 */
	public enum ConnectionState {
		/**
		 * A connection starts in INITIALIZING; only subclasses move it on, through setState.
		 */
		CLOSED, CONNECTED, INITIALIZING
	}

	/**
	 * Handle passed to listeners, carrying the connection and its status at notification time.
	 */
	public interface ConnectionHandle extends ListenerRegistry.Notifiable {

		/**
		 * @return the connection this handle belongs to.
		 */
		AbstractConnection getConnection();

		/**
		 * Status at notification time.
		 *
		 * @return the status at notification time. In order to check what is the status currently, check by calling
		 *         {@link #getConnection()} and then calling {@link AbstractConnection#getState()}.
		 */
		AbstractConnection.ConnectionStatus2 getStatus();
	}

	/**
	 * Status of the connection at notification time.
	 */
	public enum ConnectionStatus2 {
		/**
		 * Describes the event a listener is told about, not the current ConnectionState, which may
		 * have changed since.
		 */
		CONNECTED, DISCONNECTED, EXPIRED
	}

	/**
	 * Default implementation of the connection handle.
	 */
	public class ConnectionHandleImpl implements AbstractConnection.ConnectionHandle {

		private final ConnectionStatus2 status;

		public ConnectionHandleImpl(ConnectionStatus2 status) {
			this.status = status;
		}

		@Override
		public AbstractConnection getConnection() {
			// The handle is an inner instance, so it always refers to the connection that created
			// it.
			return AbstractConnection.this;
		}

		@Override
		public ConnectionStatus2 getStatus() {
			return status;
		}
	}

	/**
	 * Subclasses notify listeners through this registry with ConnectionHandle instances.
	 */
	protected final ListenerRegistry<ConnectionHandle> listeners = new ListenerRegistry<>();
	private final ConnectionConfig connectionInfo;
	/**
	 * Volatile so that a state written through setState on one thread is seen by getState on
	 * others.
	 */
	private volatile ConnectionState state = ConnectionState.INITIALIZING;

	protected AbstractConnection(ConnectionConfig connectionInfo) {
		// Stored as given; getConnectionInfo returns this same object.
		this.connectionInfo = connectionInfo;
	}


	/**
	 * Closes the connection.
	 */
	@Override
	public abstract void close();

	/**
	 * Gets the UUID that identifies this connection.
	 *
	 * @return the UUID that identifies this connection.
	 */
	public abstract UUID getId();

	/**
	 * Retrieves the connection info that was provided during the instantiation of this instance.
	 *
	 * @return the connection info that was provided during the instantiation of this instance.
	 */
	public ConnectionConfig getConnectionInfo() {
		return connectionInfo;
	}

	/**
	 * Gets the failure set by {@link #fail}, if any.
	 *
	 * @return the failure set by {@link #fail}, if any.
	 *
	 * @see #fail
	 */
	public abstract Status.Failure getFailure();

	/**
	 * Retrieves the current state of the connection. See {@link ConnectionState}.
	 *
	 * @return the current state of the connection.
	 *
	 * @see ConnectionState
	 */
	public ConnectionState getState() {
		return state;
	}

	/**
	 * Disconnects from the remote host/port represented by this connection.
	 */
	public abstract void disconnect();

	/**
	 * Marks the connection as failed.
	 *
	 * @param failure
	 *            failure that has occurred.
	 */
	public abstract void fail(Status.Failure failure);

	/**
	 * Starts the connection so that it can later be used.
	 */
	public abstract void start();

	/**
	 * No transition order is enforced here; any state may follow any other.
	 */
	protected void setState(ConnectionState state) {
		this.state = state;
	}

	/**
	 * Attaches a listener that is notified with a {@link ConnectionHandle} of this connection.
	 *
	 * @param listener
	 *            the listener to be added.
	 */
	public void addListener(ListenerRegistry.Listener<ConnectionHandle> listener) {
		listeners.add(listener);
	}

	/**
	 * Resolves the actor ref for the provided {@code actorPath} at the remote system that this instance points to.
	 *
	 * @param actorPath
	 *            actor path on the remote system.
	 * @return actor ref for the provided {@code actorPath} on the remote system.
	 * @throws ConnectException
	 *             if the remote system can't provide an actor ref for it.
	 */
	public abstract ActorRef resolveActor(String actorPath) throws ConnectException;


	/**
	 * Removes the provided {@code listener} from this connection.
	 *
	 * @param listener
	 *            the listener to be removed.
	 * @return true if the provided listener was removed, false otherwise.
	 */
	public boolean removeListener(ListenerRegistry.Listener<ConnectionHandle> listener) {
		return listeners.remove(listener);
	}

	/**
	 * Sends a message to the remote system and returns the result.
	 *
	 * @param sender
	 *            the sender.
	 * @param msg
	 *            the message.
	 * @return the result of sending the message.
	 * @throws ConnectException
	 *             if the remote system can't be reached.
	 * @throws Exception
	 *             if sending the message failed.
	 */
	public abstract Object sendMessage(ActorRef sender, Object msg) throws ConnectException, Exception;
}

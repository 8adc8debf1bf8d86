package com.quadalin.esi.client.core.access.cache;

import akka.actor.ActorRef;

import com.quadalin.esi.api.messages.exceptions.ClosedSessionException;
import com.quadalin.esi.api.messages.exceptions.CommunicationException;
import com.quadalin.esi.api.messages.exceptions.TwcException;
import com.quadalin.esi.client.core.session.ClientSession;
import com.quadalin.esi.client.core.session.TwcWrapperException;
import com.quadalin.esi.net.connection.AbstractConnection;

import java.net.ConnectException;
import java.util.UUID;

/**
 * Request/reply channel of one session: every message goes to the server-side handler of the
 * session over the current network connection, and the reply is returned.
 */
public class ServerConnection {

	private final ClientSession session;

	/**
	 * Both are null while the session is not connected.
	 */
	private volatile AbstractConnection connection;
	private volatile ActorRef handler;

	public ServerConnection(ClientSession session) {
		this.session = session;
	}

	/**
	 * Binds this channel to a connection and the session's handler on the server.
	 */
	public synchronized void attach(AbstractConnection connection, ActorRef handler) {
		this.handler = handler;
		this.connection = connection;
	}

	/**
	 * Unbinds the channel if it is bound to the given connection (any connection when null) and
	 * returns the connection that was bound, or null.
	 */
	public synchronized AbstractConnection detach(AbstractConnection expected) {
		AbstractConnection old = connection;
		if (old == null || (expected != null && expected != old)) {
			return null;
		}
		connection = null;
		handler = null;
		return old;
	}

	public boolean isConnected() {
		return connection != null;
	}

	/**
	 * Sends the message and waits for the reply. A runtime failure of the server comes back as
	 * thrown, a checked one wrapped in TwcWrapperException, and a transport failure as
	 * CommunicationException.
	 */
	public Object send(Object msg) {
		AbstractConnection c = connection;
		ActorRef h = handler;
		if (c == null || h == null) {
			throw new TwcWrapperException(new ClosedSessionException());
		}
		try {
			return c.sendMessage(h, msg);
		} catch (RuntimeException e) {
			throw e;
		} catch (TwcException e) {
			throw new TwcWrapperException(e);
		} catch (Exception e) {
			throw new CommunicationException(e.getMessage(), e);
		}
	}

	/**
	 * Same as send.
	 */
	public Object request(Object msg) {
		return send(msg);
	}

	public ActorRef resolveActor(String actorPath) throws ConnectException {
		AbstractConnection c = connection;
		if (c == null) {
			throw new ConnectException("The session is not connected");
		}
		return c.resolveActor(actorPath);
	}

	public UUID getSessionId() {
		return session.getSessionID();
	}

	public UUID getSessionID() {
		return session.getSessionID();
	}

	/**
	 * The session's ID, not the session.
	 */
	public UUID getSession() {
		return session.getSessionID();
	}
}

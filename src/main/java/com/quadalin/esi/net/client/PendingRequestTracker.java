package com.quadalin.esi.net.client;

import akka.actor.ActorRef;
import akka.dispatch.Futures;

import com.quadalin.esi.api.event.ListenerRegistry.Listener;
import com.quadalin.esi.helper.validation.Preconditions;
import com.quadalin.esi.net.Networking;
import com.quadalin.esi.net.connection.AbstractConnection.ConnectionHandle;
import com.quadalin.esi.net.connection.AbstractConnection.ConnectionState;
import com.quadalin.esi.net.connection3.ActorConnection;
import com.quadalin.esi.net.request.AskHelper;

import java.net.ConnectException;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import scala.Function1;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.concurrent.Promise;
import scala.util.Try;

/**
 * The objects of this class keeps track of all the pending ask requests to a connection. Ask requests are
 * invalidated explicitly by monitoring connection changes of the associated <tt>ActorConnection</tt> and tracking
 * the ask requests. Once we are notified of a loss of a connection, we invalidate all the pending requests; new
 * requests fail at once while the connection is not connected.
 */
public class PendingRequestTracker implements Listener<ConnectionHandle> {
	private final ActorConnection connection;
	final Set<Promise<Object>> pendingRequests;
	private final ExecutionContext executionContext;

	public PendingRequestTracker(final ActorConnection connection) {
		// Concurrent set, because sendMessage callers, the connection listener and Remover
		// callbacks all add, iterate and remove from different threads.
		pendingRequests = Collections.newSetFromMap(new ConcurrentHashMap<Promise<Object>, Boolean>());
		this.connection = connection;
		this.executionContext = Networking.getInstance().getActorSystem().dispatcher();
		// Registering in the constructor means disconnect notifications for this connection reach
		// the tracker from creation on.
		connection.addListener(this);
	}

	/**
	 * This method should be thread safe.
	 *
	 * @throws ConnectException
	 *             if the connection breaks while waiting for the response.
	 * @throws Exception
	 *             a general exception
	 */
	public Object sendMessage(final ActorRef receiver, final Object message) throws ConnectException, Exception {
		// The promise is registered before the ask, so a disconnect that arrives while the message
		// is in flight can still fail it.
		final Promise<Object> promise = registerPromise();
		final Future<Object> request = AskHelper.askFirstCompleted(receiver, message, promise.future(),
				executionContext);

		// Runs on success and on failure alike, so the set keeps only requests still outstanding.
		request.onComplete(createRemover(promise), executionContext);
		final Object result = FutureAwaiter.await(request, connection);
		return result;
	}

	private Promise<Object> registerPromise() {
		final Promise<Object> promise = Futures.promise();
		pendingRequests.add(promise);
		// The state is checked after the add, not before. A disconnect after the add is caught by
		// failPendingRequests, and one before it is caught here, so neither case is missed.
		if (!ConnectionState.CONNECTED.equals(connection.getState())) {
			failPromise(promise);
		}
		return promise;
	}

	/**
	 * This method should be thread safe.
	 */
	@Override
	public void onConnectionChanged(final ConnectionHandle connectionHandle) {
		// Only notifications for this tracker's own connection are expected; any other connection
		// fails the precondition.
		Preconditions.check(Boolean.TRUE, Boolean.valueOf(connectionHandle.getConnection() == connection));
		switch (connectionHandle.getStatus()) {
		case DISCONNECTED:
			failPendingRequests();
			break;
		default:
			break;
		}
	}

	private void failPendingRequests() {
		// The iterator over a ConcurrentHashMap-backed set is weakly consistent, so removing
		// inside the loop does not throw. Promises added during the loop may or may not be
		// visited.
		for (final Promise<Object> promise : pendingRequests) {
			// Completing a Scala promise twice throws, so promises already completed by their
			// reply are only removed.
			if (!promise.isCompleted()) {
				failPromise(promise);
			}
			pendingRequests.remove(promise);
		}
	}

	private void failPromise(final Promise<Object> promise) {
		// The connection's recorded failure becomes the message when there is one; otherwise a
		// generic text is used.
		if (connection.getFailure() != null) {
			promise.tryFailure(new ConnectException(connection.getFailure().toString()));
		} else {
			promise.tryFailure(new ConnectException("The session is not connected"));
		}
	}

	private Function1<Try<Object>, Object> createRemover(final Promise<Object> promise) {
		return new Remover(this, promise);
	}
}

/*
 * Actor that tracks two kinds of subscriber. Disconnect subscribers register per proxy actor,
 * which is watched, and its termination sends each of them one DisconnectionNotification with the
 * proxy's host URI. Connection-count subscribers receive a ConnectionInfoNotification only when
 * the count differs from the last one sent. A Terminated message both ends the disconnect
 * subscriptions for that actor and removes it from the count subscribers.
 */
package com.quadalin.esi.net.actor;

import akka.actor.ActorRef;
import akka.actor.Terminated;
import akka.actor.UntypedActor;

import com.quadalin.esi.net.messages.ConnectionInfoNotification;
import com.quadalin.esi.net.messages.DisconnectSubscription;
import com.quadalin.esi.net.messages.DisconnectUnsubscription;
import com.quadalin.esi.net.messages.DisconnectionNotification;

import java.net.URI;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConnectionNotifier extends UntypedActor {

	/**
	 * Maps each watched proxy to its disconnect listeners; its keys match those of hostURIMap.
	 */
	private final Map<ActorRef, Set<ActorRef>> subscribers = new HashMap<>();
	private final Map<ActorRef, URI> hostURIMap = new HashMap<>();
	public static final String PATHNAME = "connectionnotifier";
	private final List<ActorRef> connectionCountSubscribers = new LinkedList<>();
	private int lastSentConnectionCount = 0;

	/**
	 * Creates the listener set on first use, so callers can add to it without a null check.
	 */
	private Set<ActorRef> disconnectionSubscribers(final ActorRef proxy) {
		if (!subscribers.containsKey(proxy)) {
			subscribers.put(proxy, new HashSet<>());
		}
		return subscribers.get(proxy);
	}

	@Override
	public void onReceive(final Object message) throws Exception {
		try {

			if (message instanceof DisconnectSubscription) {
				handleDisconnectSubscription((DisconnectSubscription) message);
				return;
			}
		} catch (Exception e) {
			throw e;
		}

		try {

			if (message instanceof DisconnectUnsubscription) {
				handleDisconnectUnsubscription((DisconnectUnsubscription) message);
				return;
			}

		} catch (Exception e) {
			throw e;
		}

		if (message instanceof Terminated) {

			// The terminated actor may be a watched proxy, a count subscriber, or both, so both
			// cleanups run.
			notifyDisconnectionSubscribers(((Terminated) message).actor());
			handleConnectionCountUnSubscription(((Terminated) message).actor());
			return;

		}
		try {
			if (message instanceof ConnectionInfoNotification) {
				handleConnectionInfoNotification((ConnectionInfoNotification) message);
				return;
			}
		} catch (Exception e) {
			throw e;
		}
		try {
			if (message instanceof ConnectionCountSubscription) {
				handleConnectionCountSubscription(getSender());
				return;
			}
		} catch (Exception e) {
			throw e;
		}
		try {
			if (message instanceof ConnectionCountUnsubscription) {
				handleConnectionCountUnSubscription(getSender());
				return;
			}
		} catch (Exception e) {
			throw e;
		}
		try {
			if (message instanceof Terminated) {
				handleConnectionCountUnSubscription(getSender());
				return;
			}
		} catch (Exception e) {
			throw e;
		}

		unhandled(message);
	}

	private void handleDisconnectSubscription(
			final DisconnectSubscription message) {

		// The proxy is watched so that its Terminated message reaches this actor. The reply is a
		// bare Object used as an acknowledgement, and a repeated subscription replaces the stored
		// host URI.
		getContext().watch(message.getProxy());
		final ActorRef listener = message.getListener();
		disconnectionSubscribers(message.getProxy()).add(listener);
		hostURIMap.put(message.getProxy(), message.getHost());
		getSender().tell(new Object(), getSelf());

	}

	private void handleDisconnectUnsubscription(final DisconnectUnsubscription message) {
		final Set<ActorRef> listeners = subscribers.get(message.getProxy());
		if (listeners != null) {
			// The proxy stays watched and its possibly empty set stays in the map until the proxy
			// terminates.
			listeners.remove(message.getListener());
		}
	}

	private void notifyDisconnectionSubscribers(final ActorRef proxyActor) {
		// Removing both entries means a proxy's listeners are notified at most once.
		final URI hostUri = hostURIMap.remove(proxyActor);
		final Set<ActorRef> listeners = subscribers.remove(proxyActor);
		if (listeners == null) {
			return;
		}

		for (final ActorRef subscriber : listeners) {

			subscriber.tell(new DisconnectionNotification(hostUri, proxyActor),
					getSelf());

		}
	}

	private void handleConnectionCountSubscription(final ActorRef sender) {
		assert sender != null;

		// Watch the subscriber so its termination is delivered here
		getContext().watch(sender);
		// The list allows duplicates, so subscribing twice sends each change twice, and one
		// unsubscribe removes only the first entry.
		connectionCountSubscribers.add(sender);
	}

	private void handleConnectionCountUnSubscription(final ActorRef sender) {
		assert sender != null;
		connectionCountSubscribers.remove(sender);
	}

	private void handleConnectionInfoNotification(
			final ConnectionInfoNotification message) {

		// Only notify if we have changed
		if (message.getConnectionCount() != lastSentConnectionCount) {
			for (final ActorRef subscriber : connectionCountSubscribers) {
				subscriber.tell(message, getSelf());
			}
			lastSentConnectionCount = message.getConnectionCount();
		}
	}

	/**
	 * Subscribe to information on changes to the connection count.
	 *
	 */
	static class ConnectionCountSubscription {
	}

	/**
	 * Builds the message a sender uses to start receiving connection-count changes; the sender
	 * itself becomes the subscriber.
	 */
	static Object subscribeToConnectionCount() {
		return new ConnectionCountSubscription();
	}

	/**
	 * Unsubscribe from information on changes to the connection count.
	 *
	 */
	static class ConnectionCountUnsubscription {
	}

	static Object unsubscribeFromConnnectionCount() {
		return new ConnectionCountUnsubscription();
	}

}

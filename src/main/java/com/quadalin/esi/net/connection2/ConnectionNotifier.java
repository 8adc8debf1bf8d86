/*
 * Tracks connection-related interest for two audiences in one actor. Subscribers receive each
 * ConnectedClients update whose client count differs from the last one sent. Listeners registered
 * through a DisconnectSubscription are told, with a Subscription carrying the proxy's URI and
 * reference, once that proxy terminates. Both subscribers and proxies are watched, so a single
 * Terminated message clears the proxy's listeners and URI as well as every copy of that
 * subscriber.
 */
package com.quadalin.esi.net.connection2;

import akka.actor.ActorRef;
import akka.actor.Props;
import akka.actor.Terminated;
import akka.actor.UntypedAbstractActor;

import com.quadalin.esi.helper.validation.Preconditions;
import com.quadalin.esi.net.connection.ConnectedClients;
import com.quadalin.esi.net.impl.message.DisconnectSubscription;
import com.quadalin.esi.net.impl.message.Subscription;

import java.net.URI;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class is responsible for notifying about connection status.
 * It also keeps track of disconnect subscriptions, that guarantees, that in the case of
 * disconnect, related parties will be notified
 */
class ConnectionNotifier extends UntypedAbstractActor {

  private static class SubscribeMessage {

  }

  private static class UnsubscribeMessage {

  }

  private final static Logger log = LoggerFactory.getLogger(ConnectionNotifier.class);
  static final String CONNECTION_NAME = "connectionnotifier";

  static Props createProps() {
    return Props.create(ConnectionNotifier.class).withDispatcher("esi.actor.net-dispatcher");
  }

  /**
   * The subscriber is whoever sends this message, since onReceive registers getSender().
   */
  static Object createSubscribeMessage() {
    return new SubscribeMessage();
  }

  static Object createUnsubscribeMessage() {
    return new UnsubscribeMessage();
  }

  private final List<ActorRef> subscribers = new LinkedList<>();
  private final Map<ActorRef, URI> remoteUris = new HashMap<>();
  /**
   * Client count last broadcast. It starts at 0, so counts arriving as 0, 2, 2, 1 broadcast only 2
   * and then 1.
   */
  private int lastVersion;
  private final Map<ActorRef, Set<ActorRef>> peersByRef = new HashMap<>();

  /**
   * Lazily creates and stores an empty listener set for a proxy.
   */
  private Set<ActorRef> peersOf(ActorRef actorRef) {
    if (!peersByRef.containsKey(actorRef)) {
      peersByRef.put(actorRef, new HashSet<ActorRef>());
    }
    return peersByRef.get(actorRef);
  }

  private void addSubscriber(ActorRef subscriber) {
    Preconditions.checkNotNull("subscriber", subscriber);
    // Watching makes Terminated arrive, which purges the subscriber.
    getContext().watch(subscriber);
    subscribers.add(subscriber);
  }

  private void removeSubscriber(ActorRef subscriber) {
    Preconditions.checkNotNull("subscriber", subscriber);
    // If the same sender subscribed twice, this drops only one entry and it keeps receiving
    // updates.
    subscribers.remove(subscriber);
  }

  private void broadcast(ConnectedClients connectedClients) {
    if (connectedClients.getClientCount() != lastVersion) {
      for (ActorRef subscriber : subscribers) {
        subscriber.tell(connectedClients, getSelf());
      }
      lastVersion = connectedClients.getClientCount();
    }
  }

  /**
   * Several listeners can accumulate for one proxy, but a later registration for that proxy
   * overwrites its stored URI.
   */
  private void handleRegistration(DisconnectSubscription disconnectSubscription) {
    getContext().watch(disconnectSubscription.getProxy());
    ActorRef peer = disconnectSubscription.getListener();
    peersOf(disconnectSubscription.getProxy()).add(peer);
    remoteUris.put(disconnectSubscription.getProxy(), disconnectSubscription.getUri());
    // The registering sender gets a bare Object as acknowledgement once the listener is recorded.
    getSender().tell(new Object(), getSelf()); // send ack!!
  }

  private void notifyPeers(ActorRef source) {
    // Both entries are removed, so a repeated Terminated for the same actor sends nothing; peers
    // is null when the actor was only a subscriber.
    URI subscriberRemoteUri = remoteUris.remove(source);
    Set<ActorRef> peers = peersByRef.remove(source);
    if (peers == null) {
      return;
    }
    for (ActorRef subscriber : peers) {
      subscriber.tell(new Subscription(subscriberRemoteUri, source), getSelf());
    }
  }

  @Override
  public void onReceive(Object message) throws Exception {
    if (log.isDebugEnabled()) {
      log.debug("ConnectionNotifier receive message : {}", message == null ? message : message.getClass().getSimpleName());
    }
    if (message instanceof DisconnectSubscription) {
      handleRegistration((DisconnectSubscription) message);
    } else if (message instanceof Terminated) {
      ActorRef terminated = ((Terminated) message).actor();
      notifyPeers(terminated);
      // Removes every duplicate entry of the terminated actor, unlike removeSubscriber.
      subscribers.removeAll(Collections.singleton(terminated));
    } else if (message instanceof ConnectedClients) {
      broadcast((ConnectedClients) message);
    } else if (message instanceof SubscribeMessage) {
      addSubscriber(getSender());
    } else if (message instanceof UnsubscribeMessage) {
      removeSubscriber(getSender());
    } else if (message instanceof Terminated) {
      removeSubscriber(getSender());
    } else {
      unhandled(message);
    }
  }
}

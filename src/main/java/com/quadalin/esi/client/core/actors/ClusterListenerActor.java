/*
 * Akka actor that records the cluster membership reported to the client. Each
 * CurrentClusterInfoMsg updates the process-wide ResourceRegistry singleton with that cluster's
 * hosts. Registration replies are only logged at debug level, and any other message is passed to
 * unhandled.
 */
package com.quadalin.esi.client.core.actors;

import akka.actor.UntypedAbstractActor;

import com.quadalin.esi.client.core.session.ResourceRegistry;
import com.quadalin.esi.core.msg.CurrentClusterInfoMsg;
import com.quadalin.esi.core.msg.RegisterSenderAsClusterListenerReply;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Receives cluster information and cluster listener registration replies.
 */
public class ClusterListenerActor
   extends UntypedAbstractActor {

   public static final String ACTOR_NAME = "ClientListenerActor";

   private static final Logger LOG = LoggerFactory.getLogger(ClusterListenerActor.class);

   @Override
   public void onReceive(final Object message)
      throws Exception {
      try {
         if (message instanceof CurrentClusterInfoMsg) {
            handleClusterInfo((CurrentClusterInfoMsg) message);
         } else if (message instanceof RegisterSenderAsClusterListenerReply) {
            handleRegisterReply((RegisterSenderAsClusterListenerReply) message);
         } else {
            unhandled(message);
         }
      } catch (final Exception e) {
         // Rethrowing lets the exception leave onReceive, so Akka's supervisor strategy handles
         // it.
         throw e;
      }
   }

   private void handleRegisterReply(final RegisterSenderAsClusterListenerReply message) {
      // The level check avoids building the concatenated string when debug logging is off.
      if (LOG.isDebugEnabled()) {
         LOG.debug("Successfully register cluster listener for session ID : " + message.getSessionID());
      }
   }

   private void handleClusterInfo(final CurrentClusterInfoMsg msg) {
      final ResourceRegistry registry = ResourceRegistry.getInstance();
      // Hosts are stored in the singleton registry under the message's cluster ID, so later
      // registry lookups for that cluster see this host list.
      registry.setHosts(msg.getClusterID(), msg.getHosts());
   }
}

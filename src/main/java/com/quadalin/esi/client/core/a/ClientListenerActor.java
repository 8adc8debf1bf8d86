/*
 * An Akka actor that reacts to three cluster messages. It passes current cluster info to a shared
 * holder obtained through p.a(). It logs the reply confirming listener registration. For a
 * session-expired message, it looks up the session by ID through B.a() and calls k() on it when
 * one is found.
 */
package com.quadalin.esi.client.core.a;

import akka.actor.UntypedActor;

import com.quadalin.esi.client.core.b.B;
import com.quadalin.esi.client.core.b.p;
import com.quadalin.esi.client.core.b.z;
import com.quadalin.esi.core.msg.CurrentClusterInfoMsg;
import com.quadalin.esi.core.msg.RegisterSenderAsClusterListenerReply;
import com.quadalin.esi.core.msg.SessionExpiredMsg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClientListenerActor extends UntypedActor {
    public static final String NAME = "ClientListenerActor";
    private static final Logger LOG = LoggerFactory.getLogger(ClientListenerActor.class);

    @Override
    public void onReceive(Object message) throws Exception {
        if (message instanceof CurrentClusterInfoMsg) {
            handleCurrentClusterInfo((CurrentClusterInfoMsg) message);
        } else if (message instanceof RegisterSenderAsClusterListenerReply) {
            handleRegisterSenderAsClusterListenerReply((RegisterSenderAsClusterListenerReply) message);
        } else if (message instanceof SessionExpiredMsg) {
            handleSessionExpired((SessionExpiredMsg) message);
        } else {
            // Akka's unhandled publishes other message types to the event stream by default
            // instead of throwing.
            unhandled(message);
        }
    }

    private void handleRegisterSenderAsClusterListenerReply(RegisterSenderAsClusterListenerReply message) {
        // The guard skips building the concatenated string when debug logging is off.
        if (LOG.isDebugEnabled()) {
            LOG.debug("Successfully register cluster listener for session ID : " + message.getSessionID());
        }
    }

    private void handleSessionExpired(SessionExpiredMsg message) {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Receive SessionExpiredMsg for session ID : " + message.getExpiredSessionID());
        }
        // Look up the session for the expired ID; null when it is not known here
        z sess = B.a().a(message.getExpiredSessionID());
        // An ID with no matching session is ignored without logging.
        if (sess != null) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Notify session expired for session ID : " + message.getExpiredSessionID());
            }
            sess.k();
        }
    }

    /**
     * Every CurrentClusterInfoMsg is passed on as received, and its fields are not checked for
     * null here.
     */
    private void handleCurrentClusterInfo(CurrentClusterInfoMsg message) {
        // Pass the cluster ID and its hosts on to the cluster info holder
        p.a().a(message.getClusterID(), message.getHosts());
    }
}

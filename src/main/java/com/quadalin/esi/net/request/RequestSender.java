package com.quadalin.esi.net.request;

import akka.actor.ActorRef;
import akka.actor.Status;

import com.quadalin.esi.net.Networking;

/**
 * Sends a message to an actor and waits for the reply, using the configured
 * socket message timeout unless a timeout is given.
 * {@link #ask(ActorRef, Object)} throws the cause of a {@link Status.Failure}
 * reply instead of returning it.
 */
public class RequestSender {
    private static final RequestTracker tracker = new RequestTracker();
    private static final long  timeoutMillis;

    static {
        timeoutMillis = Networking.getInstance()
                .getEsiConfigService()
                .getConfig()
                .getLong("esi.net.socket.message.timeout");
    }

    public static Object ask(ActorRef receiver, Object message) throws Exception {
        Object reply = tracker.ask(receiver, message, timeoutMillis);
        if (reply instanceof akka.actor.Status.Failure) {
            throw (Exception) ((Status.Failure)reply).cause();
        }
        return reply;
    }

    public static Object ask(ActorRef receiver, Object message, long timeout) throws Exception {
        return tracker.ask(receiver, message, timeout);
    }
}

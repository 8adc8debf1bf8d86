package com.quadalin.esi.api;

import com.quadalin.esi.api.a.EventPublisher;

/**
 * Events that relate to changes in the connection status of a Session, such as the session being disconnected or the connection being reestablished.
 * See {@link Session#addConnectionListener(ConnectionListener listener) } and {@link Session#removeConnectionListener(ConnectionListener listener) }
 *
 *
 */
public interface ConnectionEvent extends EventPublisher.Event {

    /**
     * Read through getType by ConnectionListener.notifyConnectionEvent. CONNECTION_LOST is the
     * only type whose connection is said to resume, which is then reported as RECONNECTED.
     */
    public enum ConnectionEventType {

        /**
         * Server is shutting down and the connection is closed.
         */
        DISCONNECTED,
        /**
         * Connection to server is lost due to some networking issue.
         * Connection will be automatically resumed when server is available again.
         */
        CONNECTION_LOST,
        /**
         * Connection is reestablished after previous connection loss.
         */
        RECONNECTED

    };

    public ConnectionEventType getType();

    public String getOldHost();

    /**
     * Names the session that raised the event, so one listener can be added to several sessions.
     */
    public Session getSession();

}

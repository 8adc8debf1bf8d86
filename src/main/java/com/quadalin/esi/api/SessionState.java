package com.quadalin.esi.api;

/**
 * {@link Session} states.
 */
public enum SessionState {
    /**
     * In open state we try to keep the connection alive. If connection is lost we switch to reconnecting state.
     */
    OPEN,
    /**
     * If connection can't be re-established after some retries we switch to disconnected state. If connection severed
     * after some period we switch to closed.
     */
    RECONNECTING,
    /**
     * When connection can't be re-established we wait for some retries before closing the session.
     */
    DISCONNECTED,
    /**
     * In this state session can't be used anymore. Session should be closed and open again.
     */
    CLOSED,
    /**
     * Current session is actually working but in manual offline mode. Operations against the server will fail until
     * the session is closed and re-open again in normal mode
     */
    OFFLINE,
    /**
     * The semicolon closes the constant list. New states go above it, and inserting one before
     * existing ones shifts their ordinal() values.
     */
    ;
}

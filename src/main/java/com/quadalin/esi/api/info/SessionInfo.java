package com.quadalin.esi.api.info;

import java.util.UUID;

/**
 * A session ID together with the user name that opened it.
 */
public interface SessionInfo {

    /**
     * @return session ID
     */
    public UUID getSessionID();

    /**
     * @return the user who opens a new session.
     */
    public String getUserName();

}

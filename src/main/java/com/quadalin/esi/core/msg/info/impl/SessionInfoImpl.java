/*
 * A value object that pairs a session id with a user name. Equality and hashing use both fields
 * and accept null in either one, so the object works as a key in a hash map or set.
 */
package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.api.info.SessionInfo;

import java.util.UUID;

public class SessionInfoImpl implements SessionInfo{

    private final UUID sessionID;
    private final String userName;

    public SessionInfoImpl(UUID sessionID, String userName) {
        this.sessionID = sessionID;
        this.userName = userName;
    }

    public UUID getSessionID() {
        return sessionID;
    }

    public String getUserName() {
        return userName;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Both fields are hashed, in line with equals, so equal sessions always have equal hash
        // codes.
        result = prime * result + ((sessionID == null) ? 0 : sessionID.hashCode());
        result = prime * result + ((userName == null) ? 0 : userName.hashCode());
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact class must match, so a subclass instance is never equal to this one.
        if (getClass() != obj.getClass()) {
            return false;
        }
        SessionInfoImpl other = (SessionInfoImpl) obj;
        if (sessionID == null) {
            if (other.sessionID != null) {
                return false;
            }
        } else if (!sessionID.equals(other.sessionID)) {
            return false;
        }
        if (userName == null) {
            if (other.userName != null) {
                return false;
            }
        } else if (!userName.equals(other.userName)) {
            return false;
        }
        return true;
    }

    
}

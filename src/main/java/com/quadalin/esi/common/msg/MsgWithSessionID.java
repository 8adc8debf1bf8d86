/*
 * Abstract message base that carries a fixed session UUID for its subclasses; the constructor
 * stores it without a check, so null is accepted.
 */
package com.quadalin.esi.common.msg;

import com.quadalin.esi.serializer.IMessage;

import java.util.UUID;

public abstract class MsgWithSessionID implements IMessage {

    private static final long serialVersionUID = -7621333418011776817L;
    private final UUID sessionID;

    public MsgWithSessionID(UUID sessionID) {
        this.sessionID = sessionID;
    }

    public UUID getSessionId() {
        return sessionID;
    }
}

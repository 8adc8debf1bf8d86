/*
 * Carries the sender path and session id as an IMessage. Both values go in through the constructor
 * after the `n.a` calls, and the getters read them back. There are no setters, so neither value
 * changes after construction.
 */
package com.quadalin.esi.net.messages;

import com.quadalin.esi.common.n;
import com.quadalin.esi.serializer.IMessage;

import java.util.UUID;

public class ClosedHandlerMsg implements IMessage {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * fields stay the same.
     */
    private static final long serialVersionUID = 3936253403779925545L;
    private String            senderPath;
    private UUID              sessionId;

    public ClosedHandlerMsg(final String path, final UUID sessionId) {
        n.a("path", path);
        n.a("session id", sessionId);
        this.senderPath = path;
        this.sessionId = sessionId;

    }

    public String getSenderPath() {
        return this.senderPath;
    }

    public UUID getSessionId() {
        return this.sessionId;
    }

}

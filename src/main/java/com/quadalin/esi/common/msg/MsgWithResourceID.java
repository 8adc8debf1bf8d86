package com.quadalin.esi.common.msg;

import com.quadalin.esi.common.n;

import java.util.UUID;

/**
 * Base class for messages to resources identified by a session- and resource UUID.
 */
public class MsgWithResourceID extends MsgWithSessionID {

    private static final long serialVersionUID = -4997149173225720899L;
    private final UUID resourceID;

    /**
     * The session id goes to the superclass first. Both ids are final, so the target resource
     * cannot change after construction.
     */
    public MsgWithResourceID(UUID sessionID, UUID resourceID) {
        super(sessionID);
        n.a("resource id", resourceID);
        this.resourceID = resourceID;
    }

    public UUID getResourceID() {
        return resourceID;
    }
}

package com.quadalin.esi.core.msg.stream;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * The message send to ClientStreamActor in order to switch the connection from Connection service actor to ClientStreamActor.
 */
public class ClientStreamActorCreationMsg extends MsgWithSessionID
{

    /**
     * Create a new instance.
     * 
     * @param sessionID session id requested
     */
    public ClientStreamActorCreationMsg(UUID sessionID)
    {
        // Extends MsgWithSessionID rather than StreamIDMsg, so it names a session but no stream.
        super(sessionID);
    }

}

package com.quadalin.esi.core.msg.stream;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;
import com.quadalin.esi.helper.a.b;

import java.util.UUID;

/**
 * Parent of all messages that give the information of the stream id
 */
public class StreamIDMsg extends MsgWithSessionID
{
    private static final long serialVersionUID = -1773164824226321992L;

    private final UUID streamId;

    /**
     * Every stream message sets its stream ID only through this constructor, and the final field
     * keeps it from changing afterwards.
     */
    public StreamIDMsg(UUID sessionID, UUID streamId)
    {
        super(sessionID);
        b.a("Stream ID", streamId);
        this.streamId = streamId;
    }

    public UUID getStreamId()
    {
        return streamId;
    }
}

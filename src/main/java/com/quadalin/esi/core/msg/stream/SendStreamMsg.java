/*
 * Message carrying one chunk of data for a stream, tagged with its index within that stream. The
 * session and stream IDs are passed to and held by the StreamIDMsg superclass.
 */
package com.quadalin.esi.core.msg.stream;

import java.util.UUID;

/**
 * One chunk of an established stream, at its index.
 */
public class SendStreamMsg extends StreamIDMsg
{
    private static final long serialVersionUID = 1L;

    private final int index;
    private final Object data;

    public SendStreamMsg(UUID sessionID, UUID streamId, int index, Object data)
    {
        super(sessionID, streamId);
        this.index = index;
        this.data = data;
    }

    public int getIndex()
    {
        return index;
    }

    public Object getData()
    {
        return data;
    }
}

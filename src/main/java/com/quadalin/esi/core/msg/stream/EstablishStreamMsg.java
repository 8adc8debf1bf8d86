/*
 * Asks to open a stream for a session. Besides the stream ID it carries a topic, a key of any
 * type, an int totalIndex and a flag saying whether a receive stream is requested.
 */
package com.quadalin.esi.core.msg.stream;

import java.util.UUID;

public class EstablishStreamMsg extends StreamIDMsg
{

    private static final long serialVersionUID = 8285192166882401995L;

    private final String topic;
    private final Object key;
    private final int totalIndex;
    private final boolean requestReceive;

    /**
     * Stores all four extra values as passed; only the session and stream IDs go through
     * StreamIDMsg.
     */
    public EstablishStreamMsg(UUID sessionID, UUID streamId, String topic, Object key, int totalIndex, boolean requestReceive)
    {
        super(sessionID, streamId);
        this.topic = topic;
        this.key = key;
        this.totalIndex = totalIndex;
        this.requestReceive = requestReceive;
    }

    public String getTopic()
    {
        return topic;
    }

    public Object getKey()
    {
        return key;
    }

    public int getTotalIndex()
    {
        return totalIndex;
    }

    /**
     * Reads the requestReceive field; the getter name adds "Stream" but refers to the same flag.
     */
    public boolean isRequestReceiveStream()
    {
        return requestReceive;
    }

}

/*
 * Carries the same fields as EstablishStreamMsg: topic, key, totalIndex and the receive-request
 * flag, along with the session and stream IDs. Being its own type, it can be told apart from
 * EstablishStreamMsg by its class.
 */
package com.quadalin.esi.core.msg.stream;

import java.util.UUID;

public class ReestablishStreamMsg extends StreamIDMsg
{

    private final String topic;
    private final Object key;
    private final int totalIndex;

    private final boolean requestReceive;

    public ReestablishStreamMsg(UUID sessionID, UUID streamId, String topic, Object key, int totalIndex, boolean requestReceive)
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

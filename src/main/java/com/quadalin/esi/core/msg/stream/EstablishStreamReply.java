/*
 * Answers a stream-establish request for one stream. It carries the initial information sent by
 * the remote end and an int totalIndex.
 */
package com.quadalin.esi.core.msg.stream;

import java.util.UUID;

public class EstablishStreamReply extends StreamIDMsg
{
    private static final long serialVersionUID = 499789990629900889L;

    private final Object initialInfoFromRemote;
    private final int totalIndex;

    /**
     * The three-argument form delegates with totalIndex set to 0, so a reply built this way
     * returns 0 from getTotalIndex.
     */
    public EstablishStreamReply(UUID sessionID, UUID streamId, Object initialInfoFromRemoteEnd)
    {
        this(sessionID, streamId, initialInfoFromRemoteEnd, 0);
    }
    
    public EstablishStreamReply(UUID sessionID, UUID streamId, Object initialInfoFromRemoteEnd, int totalIndex)
    {
        super(sessionID, streamId);
        this.initialInfoFromRemote = initialInfoFromRemoteEnd;
        this.totalIndex = totalIndex;
    }

    public Object getInitialInfoFromRemote()
    {
        return initialInfoFromRemote;
    }

    public int getTotalIndex()
    {
        return totalIndex;
    }

}

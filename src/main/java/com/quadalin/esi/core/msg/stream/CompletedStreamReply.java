package com.quadalin.esi.core.msg.stream;

import java.util.List;
import java.util.UUID;

/**
 * Reply to a CompletedStreamMsg, carrying either the missing indexes or the end result of the stream.
 */
public class CompletedStreamReply extends StreamIDMsg
{

    private static final long serialVersionUID = -7494161227267216695L;

    /**
     * The missing indexes. <code>null</code> when this reply carries an end result.
     */
    private final List<Integer> missingList;

    /**
     * The end result of the stream. <code>null</code> when this reply carries missing indexes.
     */
    private final Object endResult;

    public CompletedStreamReply(UUID sessionID, UUID streamId, List<Integer> missingList)
    {
        super(sessionID, streamId);
        this.missingList = missingList;
        this.endResult = null;
    }

    /**
     * A List argument, or a bare null, binds to the missing-indexes constructor; to send a List as
     * the end result, cast it to Object.
     */
    public CompletedStreamReply(UUID sessionID, UUID streamId, Object endResult)
    {
        super(sessionID, streamId);
        this.missingList = null;
        this.endResult = endResult;
    }

    /**
     * Non-null only for replies built with a non-null missing list; check it before reading
     * getEndResult.
     */
    public List<Integer> getMissingIndex()
    {
        return missingList;
    }

    public Object getEndResult()
    {
        return endResult;
    }

}

/*
 * Asks the other end of a stream to resend the entries at the listed indexes.
 */
package com.quadalin.esi.core.msg.stream;

import java.util.List;
import java.util.UUID;

public class ForceResendStreamMsg extends StreamIDMsg
{
    private static final long serialVersionUID = 9061771530531082254L;

    private final List<Integer> indexes;

    /**
     * Keeps a reference to the caller's list rather than a copy, so any later change to that list
     * shows through getIndexes.
     */
    public ForceResendStreamMsg(UUID sessionID, UUID streamId, List<Integer> indexes)
    {
        super(sessionID, streamId);
        this.indexes = indexes;
    }

    public List<Integer> getIndexes()
    {
        return indexes;
    }

}

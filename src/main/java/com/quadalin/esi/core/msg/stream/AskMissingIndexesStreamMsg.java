/*
 * Asks for the missing indexes of one stream, identified by session and stream ID.
 */
package com.quadalin.esi.core.msg.stream;

import java.util.UUID;

public class AskMissingIndexesStreamMsg extends StreamIDMsg
{

    public AskMissingIndexesStreamMsg(UUID sessionID, UUID streamId)
    {
        super(sessionID, streamId);
    }

}

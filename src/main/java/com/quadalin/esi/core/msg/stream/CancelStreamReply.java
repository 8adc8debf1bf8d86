/*
 * Answers the cancel of one stream. It carries only the session ID and the stream ID.
 */
package com.quadalin.esi.core.msg.stream;

import java.util.UUID;

public class CancelStreamReply extends StreamIDMsg
{

    private static final long serialVersionUID = -5228293844244710801L;

    public CancelStreamReply(UUID sessionID, UUID streamId)
    {
        super(sessionID, streamId);
    }

}

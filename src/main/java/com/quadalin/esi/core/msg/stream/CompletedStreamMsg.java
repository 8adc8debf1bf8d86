package com.quadalin.esi.core.msg.stream;

import java.util.UUID;

/**
 * Notifies that everything is sent for a certain stream.
 */
public class CompletedStreamMsg extends StreamIDMsg
{

    private static final long serialVersionUID = 603742257725093421L;

    public CompletedStreamMsg(UUID sessionID, UUID streamId)
    {
        // Carries only the session and stream IDs.
        super(sessionID, streamId);
    }

}

/*
 * Signals that a stream is still alive. It carries only the session ID and the stream ID.
 */
package com.quadalin.esi.core.msg.stream;

import java.util.UUID;

public class AliveMsg extends StreamIDMsg
{

    private static final long serialVersionUID = 7642616309566394286L;

    public AliveMsg(UUID sessionID, UUID streamId)
    {
        super(sessionID, streamId);
    }

}

/*
 * Cancels the stream identified by session and stream ID. It carries the exception that caused the
 * cancelation and a flag saying whether the remote must reply.
 */
package com.quadalin.esi.core.msg.stream;

import java.util.UUID;

public class CancelStreamMsg extends StreamIDMsg
{
    private static final long serialVersionUID = 7654941182458296805L;

    /** the exception which is the reason for the cancelation */
    private final Exception exception;

    /** if <code>true</code> the remote must reply */
    private final boolean needReply;

    /**
     * The three-argument form sets needReply to true, so a cancel built this way always expects a
     * reply.
     */
    public CancelStreamMsg(UUID sessionID, UUID streamId, Exception exception)
    {
        this(sessionID, streamId, exception, true);
    }

    /**
     * Stores the exception as given, without any check, so getException returns whatever was
     * passed.
     */
    public CancelStreamMsg(UUID sessionID, UUID streamId, Exception exception, boolean needReply)
    {
        super(sessionID, streamId);
        this.exception = exception;
        this.needReply = needReply;
    }

    public Exception getException()
    {
        return exception;
    }

    public boolean isNeedReply()
    {
        return needReply;
    }

}

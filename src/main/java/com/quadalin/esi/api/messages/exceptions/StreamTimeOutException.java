/*
 * StreamException for a stream timeout. Only the timeout constructor is public, so outside callers
 * always get a message generated from the ids and the timeout value.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

import java.util.UUID;

public class StreamTimeOutException extends StreamException {

  private static final long serialVersionUID = -2201639478851458671L;

  public StreamTimeOutException(final UUID sessionID, final UUID streamID, final long timeout) {
    // The timeout appears as a number of seconds; for example, 30 gives "...comes in 30 seconds".
    this(sessionID, streamID, String.format("time out occurs for stream: %s (session: %s), none of message comes in %s seconds", streamID,
        sessionID, String.valueOf(timeout)));
  }

  @Preferred
  private StreamTimeOutException(final UUID sessionID, final UUID streamID, final @Message(2) String message) {
    super(sessionID, streamID, message);
  }
}

/*
 * Abstract checked base for stream errors that stores a session id and a stream id beside the
 * message. Subclasses supply the text.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Argument;
import com.quadalin.esi.helper.annotation.serializer.Message;

import java.util.UUID;

public abstract class StreamException extends TwcException {

  private static final long serialVersionUID = 3066930900242820872L;

  /**
   * Indices 0 and 1 match the constructor's parameter positions, and the message is at position 2.
   */
  @Argument(0)
  private final UUID sessionID;
  @Argument(1)
  private final UUID streamID;

  public StreamException(final UUID sessionID, final UUID streamID, final @Message(2) String message) {
    super(message);
    this.sessionID = sessionID;
    this.streamID = streamID;
  }

  public UUID getSessionID() {
    return sessionID;
  }

  public UUID getStreamID() {
    return streamID;
  }
}

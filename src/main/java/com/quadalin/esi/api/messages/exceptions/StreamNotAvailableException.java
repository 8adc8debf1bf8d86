/*
 * StreamException for an unavailable stream. The two-id constructor formats a default message
 * naming both ids, while the three-argument form takes the message as given.
 */
package com.quadalin.esi.api.messages.exceptions;

import java.util.UUID;

public class StreamNotAvailableException extends StreamException {

  private static final long serialVersionUID = 2954267237359277319L;

  public StreamNotAvailableException(final UUID sessionID, final UUID streamID) {
    super(sessionID, streamID, String.format("stream: %s (session: %s) was closed or never exist", streamID, sessionID));
  }

  public StreamNotAvailableException(final UUID sessionID, final UUID streamID, final String message) {
    super(sessionID, streamID, message);
  }

}

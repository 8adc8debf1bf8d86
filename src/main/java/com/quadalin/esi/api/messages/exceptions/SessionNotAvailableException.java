/*
 * StreamException for an unavailable session. The default message names only the session, though
 * the superclass still stores the stream id.
 */
package com.quadalin.esi.api.messages.exceptions;

import java.util.UUID;

public class SessionNotAvailableException extends StreamException {

  private static final long serialVersionUID = 7717209338214370852L;

  public SessionNotAvailableException(final UUID sessionID, final UUID streamID) {
    this(sessionID, streamID, String.format("session %s was closed or never exist", sessionID));
  }

  public SessionNotAvailableException(final UUID sessionID, final UUID streamID, final String message) {
    super(sessionID, streamID, message);
  }

}

/*
 * An abstract base holding the session ID that each subclass passes up at construction and reads
 * through getSessionId.
 */
package com.quadalin.esi.core.msg.base;

import java.util.UUID;

public abstract class MsgWithSessionID {
  private static final long serialVersionUID = -7621333418011776817L;

  private final UUID sessionID;

  public MsgWithSessionID(UUID sessionID) {
    this.sessionID = sessionID;
  }

  public UUID getSessionId() {
    return sessionID;
  }
}

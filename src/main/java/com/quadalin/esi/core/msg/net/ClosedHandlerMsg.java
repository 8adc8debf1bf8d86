/*
 * Immutable message naming a sender path and a session UUID, both fixed at construction.
 */
package com.quadalin.esi.core.msg.net;

import com.quadalin.esi.helper.a.b;

import java.util.UUID;

public class ClosedHandlerMsg {

  private final String senderPath;
  
  private final UUID sessionId;

  public ClosedHandlerMsg(String path, UUID sessionId) {
    // Both values go to b.a before either field is assigned, path first.
    b.a("path", path);
    b.a("session id", sessionId);
    senderPath = path;
    this.sessionId = sessionId;

  }

  public String getSenderPath() {
    return senderPath;
  }

  public UUID getSessionId() {
    return sessionId;
  }

}

/*
 * A request for a node health report that carries only the session ID, held by MsgWithSessionID.
 */
package com.quadalin.esi.core.msg.health;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class NodeHealthReportRequest extends MsgWithSessionID {

  private static final long serialVersionUID = 7570352006379755768L;

  public NodeHealthReportRequest(UUID sessionID) {
    super(sessionID);
  }
}

/*
 * Control message whose rejection reason decides the outcome: a null reason means accepted, and
 * any non-null reason means rejected.
 */
package com.quadalin.esi.core.msg.net;

public class ConnectionStatus implements ControlMessage {

  public static final ConnectionStatus ACCEPTED = new ConnectionStatus(null);

  private final String rejectReason;

  public ConnectionStatus(String reason) {
    rejectReason = reason;
  }

  public String getRejectionReason() {
    return rejectReason;
  }

  public boolean isAccepted() {
    return rejectReason == null;
  }

}

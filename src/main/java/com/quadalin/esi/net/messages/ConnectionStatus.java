package com.quadalin.esi.net.messages;

import com.quadalin.esi.serializer.IMessage;

/**
 * Envelope informing the client whether connection was accepted or
 * rejected. In case of rejection - {@link #getRejectionReason() } contains a
 * reason for rejection.
 *
 */
public class ConnectionStatus implements ControlMessage, IMessage
{
  private static final long serialVersionUID = 1L;

  private final String rejectReason;

  /**
   * A null reason marks acceptance. Any non-null reason, even an empty string, makes isAccepted
   * false.
   */
  public static final ConnectionStatus ACCEPTED = new ConnectionStatus(null);

  public ConnectionStatus(final String rejectReason)
  {
    this.rejectReason = rejectReason;
  }

  public boolean isAccepted()
  {
    return this.rejectReason == null;
  }


  public String getRejectionReason()
  {
    return this.rejectReason;
  }
  
}

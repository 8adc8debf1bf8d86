/*
 * Reports a failed command together with a reason string, where an empty reason means no reason
 * was given. The command can be either an `e.a` or an Akka `Tcp.Command`.
 */
package com.quadalin.esi.net.messages;

import akka.io.Tcp;

import com.quadalin.esi.net.b.e;
import com.quadalin.esi.serializer.IMessage;

/**
 * A command failed. This response contains the command that failed and an
 * optional reason.
 */
public class CommandFailedReasonably implements IMessage
{
  private static final long serialVersionUID = 1L;

  /**
   * Typed as Object so that one field can hold either of the two command kinds the constructors
   * accept.
   */
  private final Object cmd;
  private final String reason;

  public CommandFailedReasonably(final e.a cmd)
  {
    this.cmd = cmd;
    this.reason = "";
  }

  public CommandFailedReasonably(final e.a cmd, final String reason)
  {
    this.cmd = cmd;
    this.reason = reason;
  }

  public CommandFailedReasonably(final Tcp.Command cmd)
  {
    this(cmd, "");
  }

  public CommandFailedReasonably(final Tcp.Command cmd, final String reason)
  {
    // This check runs only when the JVM has assertions enabled; otherwise a null reason is stored.
    assert reason != null;

    this.reason = reason;
    this.cmd = cmd;
  }

  public Object cmd()
  {
    return this.cmd;
  }

  @Override
  public String toString()
  {
    // An empty reason gives just "Command X"; a reason of "timeout" gives "Command X failed
    // because: timeout".
    return "Command " + cmd() + (this.reason.isEmpty() ? "" : " failed because: " + getReason() );
  }

  public String getReason()
  {
    return reason;
  }
}

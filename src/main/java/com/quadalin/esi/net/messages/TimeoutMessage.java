/*
 * Wraps a timeout text in a marker type from the core messaging package.
 */
package com.quadalin.esi.net.messages;

import com.quadalin.esi.core.msg.net.ControlMessage;
public class TimeoutMessage implements ControlMessage 
{
  private final String message;

  public TimeoutMessage(final String message)
  {
    // The JVM enforces this only when assertions are enabled.
    assert message != null;
    this.message = message;
  }

  public String getMessage()
  {
    return this.message;
  }
}

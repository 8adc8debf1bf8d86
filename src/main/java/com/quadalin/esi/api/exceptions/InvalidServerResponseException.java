/*
 * Keeps the receiver, sender and version strings of a failed server message next to its cause, and
 * prefixes the cause's message with a fixed label.
 */
package com.quadalin.esi.api.exceptions;

import com.quadalin.esi.api.messages.exceptions.ApiException;

/**
 * Indicates that a server response message could not be handled.
 */
public class InvalidServerResponseException
  extends ApiException
{
  private static final long serialVersionUID = 5822698347312129655L;
  private final String receiver;
  private final String sender;
  private final String version;

  public InvalidServerResponseException(String aReceiver, String aSender, String aVersion, Throwable aCause)
  {
    // The cause must be non-null because its message is read here; a cause without a message gives
    // text ending in null.
    super("Invalid server response message: " + aCause.getMessage(), aCause);
    this.receiver = aReceiver;
    this.sender = aSender;
    this.version = aVersion;
  }

  public String getReceiver()
  {
    return this.receiver;
  }

  public String getSender()
  {
    return this.sender;
  }

  public String getVersion()
  {
    return this.version;
  }
}

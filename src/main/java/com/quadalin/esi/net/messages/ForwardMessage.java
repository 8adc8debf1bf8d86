package com.quadalin.esi.net.messages;

import com.quadalin.esi.common.n;
import com.quadalin.esi.serializer.IMessage;

/**
 * Envelope to be sent between proxy actors, carrying content for the actor at
 * {@link #getRecipientPath() }.
 *
 */
public class ForwardMessage implements IMessage
{

  /**
   * Fields are package-visible and not final, so code in this package can change them after
   * construction.
   */
  String recipientPath;
  Object content;
  String senderPath;

  /**
   * Default constructor.
   *
   * @param senderPath
   *          actor PATH of the sender
   * @param recipientPath
   *          unique actor PATH for the receiver
   * @param content
   *          forwarded object to be sent to receiver
   */
  public ForwardMessage(final String senderPath, final String recipientPath, final Object content)
  {
    n.a(recipientPath, content);

    this.recipientPath = recipientPath;
    this.content = content;
    this.senderPath = senderPath;
  }

  /**
   * @return unique PATH of actor receiver of this message
   */
  public String getRecipientPath()
  {
    return this.recipientPath;
  }

  /**
   * @return content (object that has been sent by sender proxy).
   */
  public Object getContent()
  {
    return this.content;
  }

  public String getSender()
  {
    return this.senderPath;
  }

  @Override
  public String toString()
  {
    // The sender may be null. Null values print as "null" rather than throwing.
    final String sender = getSender() != null ? getSender().toString() : null;
    final String receiver = getRecipientPath() != null ? getRecipientPath().toString() : null;
    // The text ends with a newline, so consecutive log entries start on separate lines.
    return "ForwardMessage{Sender: " + sender + ", Receiver: " + receiver + ", Payload: "
        + this.content + "}\n";
  }

  @Override
  public int hashCode()
  {
    // Standard 31-based combination over content, recipient and sender, with null counted as 0.
    // For hashes c, r, s the result is ((31 + c) * 31 + r) * 31 + s, with int overflow wrapping.
    final int prime = 31;
    int result = 1;
    result = prime * result + (this.content == null ? 0 : this.content.hashCode());
    result = prime * result + (this.recipientPath == null ? 0 : this.recipientPath.hashCode());
    result = prime * result + (this.senderPath == null ? 0 : this.senderPath.hashCode());
    return result;
  }

  @Override
  public boolean equals(final Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (obj == null)
    {
      return false;
    }
    // An exact class match means a subclass instance never equals a ForwardMessage.
    if (getClass() != obj.getClass())
    {
      return false;
    }
    final ForwardMessage other = (ForwardMessage) obj;
    if (this.content == null)
    {
      if (other.content != null)
      {
        return false;
      }
    }
    else if (!this.content.equals(other.content))
    {
      return false;
    }
    if (this.recipientPath == null)
    {
      if (other.recipientPath != null)
      {
        return false;
      }
    }
    else if (!this.recipientPath.equals(other.recipientPath))
    {
      return false;
    }
    if (this.senderPath == null)
    {
      if (other.senderPath != null)
      {
        return false;
      }
    }
    else if (!this.senderPath.equals(other.senderPath))
    {
      return false;
    }
    // Equal only when content, recipient path and sender path all match, treating two nulls as
    // equal.
    return true;
  }
}

/*
 * Message carrying a sender path, a recipient path and a payload, compared by value: equals and
 * hashCode read the same three fields and both accept null in each, so equal messages hash alike
 * as long as the payload's own equals and hashCode agree.
 */
package com.quadalin.esi.core.msg.net;

import com.quadalin.esi.helper.a.b;

public class ForwardMessage {

  /**
   * These fields are package-private and not final; changing one after the object is put in a
   * hash-based set or map changes its hash code.
   */
  String senderPath;
  String recipientPath;
  Object content;

  public ForwardMessage(String senderPath, String recipientPath, Object content) {
    b.a(recipientPath, content);
    this.recipientPath = recipientPath;
    this.content = content;
    this.senderPath = senderPath;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Requires an exact class match, so a subclass instance never equals a ForwardMessage.
    if (getClass() != obj.getClass()) {
      return false;
    }
    ForwardMessage other = (ForwardMessage) obj;
    // Two null payloads count as equal; otherwise content.equals decides.
    if (content == null) {
      if (other.content != null) {
        return false;
      }
    } else if (!content.equals(other.content)) {
      return false;
    }
    if (recipientPath == null) {
      if (other.recipientPath != null) {
        return false;
      }
    } else if (!recipientPath.equals(other.recipientPath)) {
      return false;
    }
    if (senderPath == null) {
      if (other.senderPath != null) {
        return false;
      }
    } else if (!senderPath.equals(other.senderPath)) {
      return false;
    }
    return true;
  }

  public Object getContent() {
    return content;
  }

  public String getRecipientPath() {
    return recipientPath;
  }

  public String getSender() {
    return senderPath;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // With all three fields null: 31*1=31, then 31*31=961, then 961*31=29791.
    result = prime * result + ((content == null) ? 0 : content.hashCode());
    result = prime * result + ((recipientPath == null) ? 0 : recipientPath.hashCode());
    result = prime * result + ((senderPath == null) ? 0 : senderPath.hashCode());
    return result;
  }

  @Override
  public String toString() {
    String senderString = null;
    String receiverString = null;
    if (getSender() != null) {
      senderString = getSender().toString();
    }

    if (getRecipientPath() != null) {
      receiverString = getRecipientPath().toString();
    }
    // Null paths print as "null", and the text ends with a newline.
    return "ForwardMessage{Sender: " + senderString + ", Receiver: " + receiverString + ", Payload: " + content + "}\n";
  }

}

/*
 * Immutable carrier of a sender, a recipient, an arbitrary payload and an int subsystem, all
 * stored unchecked and readable through getters.
 */
package com.quadalin.esi.core.msg.net;

public class Envelop {

  private final String sender;

  private final String recipient;

  private final Object content;

  private final int subsystem;

  public Envelop(String sender, String recipient, Object content, int subsystem) {
    this.content = content;
    this.subsystem = subsystem;
    this.sender = sender;
    this.recipient = recipient;
  }

  public Object getContent() {
    return content;
  }

  public String getRecipient() {
    return recipient;
  }

  public String getSender() {
    return sender;
  }

  public int getSubsystem() {
    return subsystem;
  }

  @Override
  public String toString() {
    // The null checks avoid calling toString on a missing sender or recipient; a null then prints
    // as "null" in the formatted text.
    String senderString = null;
    String receiverString = null;
    if (getSender() != null) {
      senderString = getSender().toString();
    }

    if (getRecipient() != null) {
      receiverString = getRecipient().toString();
    }
    // The payload is rendered through its own toString, and subsystem is left out of the text.
    return String.format("%s {Sender:: %s Receiver: %s, Payload: %s", getClass().getSimpleName(), senderString, receiverString, content);
  }


}

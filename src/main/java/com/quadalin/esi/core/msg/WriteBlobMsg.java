/*
 * Carries a blob's ID and bytes for one resource in a session; MsgWithResourceID holds the session
 * and resource IDs.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

public class WriteBlobMsg extends MsgWithResourceID {
  private static final long serialVersionUID = 6374016984680456632L;

  private UUID id;
  private final byte[] bytes;

  public WriteBlobMsg(UUID sessionID, UUID resourceID, UUID id, byte[] bytes) {
    super(sessionID, resourceID);
    this.id = id;
    // The array is stored by reference, and getBytes returns that same array.
    this.bytes = bytes;
  }

  public UUID getID() {
    return id;
  }

  public byte[] getBytes() {
    return bytes;
  }
}

/*
 * Adds a resource ID to the session ID of MsgWithSessionID, handing it to b.a with its label after
 * the session ID is set.
 */
package com.quadalin.esi.core.msg.base;

import com.quadalin.esi.helper.a.b;

import java.util.UUID;

public class MsgWithResourceID extends MsgWithSessionID {
  private static final long serialVersionUID = -4997149173225720899L;

  private final UUID resourceID;

  public MsgWithResourceID(UUID sessionID, UUID resourceID) {
    super(sessionID);
    b.a("resource id", resourceID);

    this.resourceID = resourceID;
  }

  public UUID getResourceID() {
    return resourceID;
  }
}

/*
 * Answers whether a permission ID is allowed for one object of a given type in a session, by
 * looking it up in a set fixed at construction.
 */
package com.quadalin.esi.core.msg.info;

import com.quadalin.esi.api.rbac.AllowedPermissionSet;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class AllowedPermissionSetImpl implements AllowedPermissionSet {
  private UUID sessionID;
  private String type;
  private UUID objectID;
  private Set<UUID> allowedPermissions;

  public AllowedPermissionSetImpl(UUID sessionID, String type,
                                  UUID objectID, Set<UUID> permissions) {
    this.sessionID = sessionID;
    this.type = type;
    this.objectID = objectID;

    // The set is copied into a new HashSet, so later changes to the caller's set do not alter what
    // allow returns; a null set throws NullPointerException.
    allowedPermissions = new HashSet<UUID>(permissions);
  }

  @Override
  public UUID getSessionID() {
    return sessionID;
  }

  @Override
  public UUID getObjectID() {
    return objectID;
  }

  @Override
  public boolean allow(UUID uuid) {
    return allowedPermissions.contains(uuid);
  }

  @Override
  public String getType() {
    return type;
  }
}

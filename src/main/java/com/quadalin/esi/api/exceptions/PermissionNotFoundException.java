/*
 * Missing-permission error that keeps the permission UUID for whoever catches it.
 */
package com.quadalin.esi.api.exceptions;

import java.util.UUID;

/**
 * Signals that permission ID cannot be found in the system.
 */
public class PermissionNotFoundException extends ApiException {
  private static final long serialVersionUID = 3203745308322492580L;

  private UUID permissionID;

  public PermissionNotFoundException(UUID permissionID) {
    // Uses a fixed text as the message, so the ID is available only through getPermissionID and
    // not in the message.
    this(permissionID, "Permission ID cannot be found in the system");
  }

  public PermissionNotFoundException(UUID permissionID, String message) {
    super(message);
    this.permissionID = permissionID;
  }

  public UUID getPermissionID() {
    return permissionID;
  }
}

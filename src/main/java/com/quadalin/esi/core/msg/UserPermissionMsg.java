/*
 * Names one permission for one user within a session: UserRelatedMsg keeps the session ID and user
 * name, and this class keeps the permission ID.
 */
package com.quadalin.esi.core.msg;

import java.util.UUID;

public class UserPermissionMsg extends UserRelatedMsg {
  private static final long serialVersionUID = 7906481951783953975L;
  private UUID permissionID;

  /**
   * The argument order puts permissionID before userName.
   */
  public UserPermissionMsg(UUID sessionID, UUID permissionID, String userName) {
    super(sessionID, userName);
    this.permissionID = permissionID;
  }


  public UUID getPermissionID() {
    return permissionID;
  }
}

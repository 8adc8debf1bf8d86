/*
 * A base for messages about one user, adding a user name to the session ID; UpdateUserInfoMsg,
 * UpdateUserRealmMsg and UserPermissionMsg extend it.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class UserRelatedMsg extends MsgWithSessionID {
  private static final long serialVersionUID = 5585166225346472396L;
  private final String userName;

  public UserRelatedMsg(UUID sessionID, String userName) {
    super(sessionID);
    this.userName = userName;
  }

  public String getUserName() {
    return userName;
  }
}

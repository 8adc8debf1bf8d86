/*
 * Requests a change of a user's realm: the session ID and user name go to UserRelatedMsg, and the
 * new realm is kept here.
 */
package com.quadalin.esi.core.msg;

import java.util.UUID;

public class UpdateUserRealmMsg extends UserRelatedMsg {
  private static final long serialVersionUID = -1088426665777326294L;

  private final String realm;

  public UpdateUserRealmMsg(UUID sessionID, String userName, String realm) {
    super(sessionID, userName);
    this.realm = realm;
  }

  public String getRealm() {
    return realm;
  }
}

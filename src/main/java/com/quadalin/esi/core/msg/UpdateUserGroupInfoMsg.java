/*
 * Holds a request to update one user group. The session ID goes to MsgWithSessionID, and the
 * group's ID, name, description and realm are stored as given and returned by the getters.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class UpdateUserGroupInfoMsg extends MsgWithSessionID {

  private static final long serialVersionUID = 272218494240467819L;
  private final UUID id;
  private final String name;
  private final String description;
  private final String realm;

  /**
   * No argument is checked here, so null values are stored as they are.
   */
  public UpdateUserGroupInfoMsg(UUID sessionID, UUID id, String name, String description, String realm) {
    super(sessionID);
    this.id = id;
    this.name = name;
    this.description = description;
    this.realm = realm;
  }

  public UUID getID() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public String getRealm() {
    return realm;
  }
}

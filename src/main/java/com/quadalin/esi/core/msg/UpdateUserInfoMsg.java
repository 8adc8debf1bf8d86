/*
 * Asks for a user's info to be updated, adding a map of other fields to the session ID and user
 * name kept by UserRelatedMsg.
 */
package com.quadalin.esi.core.msg;

import java.util.Map;
import java.util.UUID;

public class UpdateUserInfoMsg extends UserRelatedMsg {
  private static final long serialVersionUID = 6145057734501003321L;
  private final Map<String, String> otherFields;

  public UpdateUserInfoMsg(UUID sessionID, String userName, Map<String, String> otherFields) {
    super(sessionID, userName);
    // The map is kept by reference, not copied, so later changes the caller makes show through
    // getOtherFields.
    this.otherFields = otherFields;
  }

  public Map<String, String> getOtherFields() {
    return otherFields;
  }


}

/*
 * Sends a map of version information under a session ID held by MsgWithSessionID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.Map;
import java.util.UUID;

public class VersionInfoMsg extends MsgWithSessionID {

  private static final long serialVersionUID = 1L;
  private final Map<String, String> versionInfo;

  public VersionInfoMsg(UUID sessionID, Map<String, String> versionInfo) {
    super(sessionID);
    // The map is stored by reference, not copied.
    this.versionInfo = versionInfo;
  }

  public Map<String, String> getVersionInfo() {
    return versionInfo;
  }

  @Override
  public String toString() {
    return "VersionInfoMsg [versionInfo=" + versionInfo + "]";
  }
}

/*
 * Reply that carries only the session UUID handed to MsgWithSessionID and declares no other
 * fields.
 */
package com.quadalin.esi.core.msg.license;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class ResetLicenseReply extends MsgWithSessionID {

  private static final long serialVersionUID = 3702314134214312620L;

  public ResetLicenseReply(UUID sessionId) {
    super(sessionId);
  }

}

/*
 * Request carrying only the session UUID given to MsgWithSessionID, with no fields or methods
 * added.
 */
package com.quadalin.esi.core.msg.license;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class ResetLicenseRequest extends MsgWithSessionID {

  private static final long serialVersionUID = 1407248463822213746L;

  public ResetLicenseRequest(UUID sessionId) {
    super(sessionId);
  }

}

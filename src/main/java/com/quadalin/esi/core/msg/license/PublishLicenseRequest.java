/*
 * Request with no state of its own beyond the session UUID passed to MsgWithSessionID.
 */
package com.quadalin.esi.core.msg.license;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class PublishLicenseRequest extends MsgWithSessionID {

  private static final long serialVersionUID = -2359853515254087615L;

  public PublishLicenseRequest(UUID sessionId) {
    super(sessionId);

  }

}

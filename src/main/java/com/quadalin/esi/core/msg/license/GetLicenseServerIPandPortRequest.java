/*
 * Request with no state of its own; the session UUID is passed straight to MsgWithSessionID.
 */
package com.quadalin.esi.core.msg.license;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class GetLicenseServerIPandPortRequest extends MsgWithSessionID {

  private static final long serialVersionUID = -3712558091554983126L;

  public GetLicenseServerIPandPortRequest(UUID session) {
    super(session);
  }

}

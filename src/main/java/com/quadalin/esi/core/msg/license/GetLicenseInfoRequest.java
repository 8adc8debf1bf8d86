/*
 * Request carrying only the session UUID handed to the MsgWithSessionID constructor; it declares
 * no other state.
 */
package com.quadalin.esi.core.msg.license;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class GetLicenseInfoRequest extends MsgWithSessionID {

  private static final long serialVersionUID = 7700380650797191631L;

  public GetLicenseInfoRequest(UUID session) {
    super(session);
  }

}

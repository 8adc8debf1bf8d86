/*
 * Request whose only data is the session UUID passed to MsgWithSessionID.
 */
package com.quadalin.esi.core.msg.license;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class GetLicenseAgreementRequest extends MsgWithSessionID {

  public GetLicenseAgreementRequest(UUID session) {
    super(session);

  }

}

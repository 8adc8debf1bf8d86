/*
 * Immutable reply wrapping one LicenseInfo, which a single getter exposes.
 */
package com.quadalin.esi.core.msg.license;

import com.quadalin.esi.api.info.LicenseInfo;
import com.quadalin.esi.helper.a.b;

public class GetLicenseInfoReply {

  private static final long serialVersionUID = 1766200813910491933L;

  private final LicenseInfo licenseInfo;

  public GetLicenseInfoReply(LicenseInfo info) {
    // The value and the label "LicenseInfo" go to b.a before the final field is assigned.
    b.a("LicenseInfo", info);
    licenseInfo = info;
  }

  public LicenseInfo getLicenseInfo() {
    return licenseInfo;
  }



}

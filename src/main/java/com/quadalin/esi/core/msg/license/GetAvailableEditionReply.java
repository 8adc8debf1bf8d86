/*
 * Wraps one LicenseEditionServer value in a reply object that exposes it through a single getter.
 */
package com.quadalin.esi.core.msg.license;

import com.quadalin.esi.api.info.LicenseEditionServer;
import com.quadalin.esi.helper.a.b;

public class GetAvailableEditionReply {

  private static final long serialVersionUID = -389723595783086762L;
  
  private LicenseEditionServer editionInfo;
  
  public GetAvailableEditionReply(LicenseEditionServer editionInfo) {
    // b.a receives the label "FeatureInfo" and the value before the field is set.
    b.a("FeatureInfo", editionInfo);
    this.editionInfo = editionInfo;
  }
  
  public LicenseEditionServer getEditionInfo() {
    return editionInfo;
  }
  
}

/*
 * Immutable reply holding one agreement string, set once in the constructor and returned unchanged
 * by the getter.
 */
package com.quadalin.esi.core.msg.license;

public class GetLicenseAgreementReply {

  private final String licenseAgreement;
  
  public GetLicenseAgreementReply(String agreement) {
    licenseAgreement = agreement;
  }
  
  public String getLicenseAgreement() {
    return licenseAgreement;
  }
}

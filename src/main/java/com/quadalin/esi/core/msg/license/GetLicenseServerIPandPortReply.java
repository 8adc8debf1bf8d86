/*
 * Reply holding a single string, stored as given and returned by its getter; the constructor
 * performs no check on it, so a null argument is kept.
 */
package com.quadalin.esi.core.msg.license;

public class GetLicenseServerIPandPortReply {

  private static final long serialVersionUID = 2749483178939930237L;

  private String licenseServerIPandPort;

  public GetLicenseServerIPandPortReply(String licenseServerIPandPort) {
    this.licenseServerIPandPort = licenseServerIPandPort;
  }

  public String getLicenseServerIPandPort() {
    return licenseServerIPandPort;
  }
}

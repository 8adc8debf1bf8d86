/*
 * Answers a version exchange with a version map, a compatibility flag and an error detail, passing
 * its inputs to b.a before storing them.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.helper.a.b;

import java.util.Map;

public class VersionInfoReply {
  private static final long serialVersionUID = -5314112048294452888L;
  private final Map<String, String> versionInfo;
  private final String errorDetail;
  private final boolean isCompatible;

  public VersionInfoReply(Map<String, String> versionInfo, boolean isCompatible, String errorDetail) {
    b.a("versionInfo", versionInfo);
    // The condition is true when the versions are compatible or errorDetail has non-blank text.
    // For example, isCompatible false with errorDetail "  " gives false, because trim leaves it
    // empty; the result is passed to b.a along with the expected value true.
    b.a("If the versions are not compatible an explanation should be provided.",
        true, isCompatible || (errorDetail != null && !errorDetail.trim().isEmpty()));
    this.versionInfo = versionInfo;
    this.errorDetail = errorDetail;
    this.isCompatible = isCompatible;
  }

  public boolean isCompatible() {
    return isCompatible;
  }

  public String getErrorDetail() {
    return errorDetail;
  }

  public Map<String, String> getVersionInfo() {
    return versionInfo;
  }

  @Override
  public String toString() {
    return "VersionInfoReply [errorDetail=" + errorDetail + ", isCompatible=" + isCompatible
        + ", versionInfo=" + versionInfo + "]";
  }
}

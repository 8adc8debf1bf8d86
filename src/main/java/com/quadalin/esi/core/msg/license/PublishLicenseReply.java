/*
 * Reply pairing a session UUID with a boolean outcome, fixed in the constructor.
 */
package com.quadalin.esi.core.msg.license;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class PublishLicenseReply extends MsgWithSessionID {

  private static final long serialVersionUID = -6881065182511363994L;

  private final boolean status;

  public PublishLicenseReply(UUID session, boolean status) {
    super(session);
    this.status = status;
  }

  /**
   * Returns the constructor's status argument unchanged.
   */
  public boolean isSuccess() {
    return status;
  }
}

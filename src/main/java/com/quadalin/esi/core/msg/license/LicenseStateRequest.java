/*
 * Request carrying nothing but the session UUID given to MsgWithSessionID; it adds no fields or
 * methods.
 */
package com.quadalin.esi.core.msg.license;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class LicenseStateRequest extends MsgWithSessionID {

  private static final long serialVersionUID = 4539487296348222356L;

  public LicenseStateRequest(UUID sessionId) {
    super(sessionId);
  }

}

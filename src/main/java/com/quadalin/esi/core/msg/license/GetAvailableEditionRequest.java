/*
 * Request that carries only a session UUID, passed to the MsgWithSessionID superclass, and adds no
 * fields of its own.
 */
package com.quadalin.esi.core.msg.license;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class GetAvailableEditionRequest extends MsgWithSessionID {

  private static final long serialVersionUID = 1146304342750425752L;
  
  public GetAvailableEditionRequest(UUID session) {
    super(session);
  }
}

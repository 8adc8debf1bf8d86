/*
 * Request whose only content is the session UUID forwarded to the MsgWithSessionID constructor.
 */
package com.quadalin.esi.core.msg.license;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class GetQuestionRequest extends MsgWithSessionID {

  private static final long serialVersionUID = 7947778863428029248L;

  public GetQuestionRequest(UUID sessionId) {
    super(sessionId);
  }

}

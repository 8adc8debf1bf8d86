/*
 * Reply tied to a session that may carry a Question; the one-argument constructor leaves it
 * absent, while the two-argument one sets it.
 */
package com.quadalin.esi.core.msg.license;

import com.quadalin.esi.api.messages.license.Question;
import com.quadalin.esi.core.msg.base.MsgWithSessionID;
import com.quadalin.esi.helper.a.b;

import java.util.UUID;

public class GetQuestionReply extends MsgWithSessionID {

  private static final long serialVersionUID = -6194694497817590331L;

  private Question<?> question;

  /**
   * Leaves question null, so getQuestion returns null for replies built here.
   */
  public GetQuestionReply(UUID session) {
    super(session);
  }

  public GetQuestionReply(UUID session, Question<?> question) {
    super(session);
    b.a("question", question);
    this.question = question;
  }

  public Question<?> getQuestion() {
    return question;
  }

}

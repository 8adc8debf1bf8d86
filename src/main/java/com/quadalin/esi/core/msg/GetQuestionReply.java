/*
 * Reply that may or may not carry a Question. The one-argument constructor leaves question null.
 * The two-argument constructor passes the question to Checks.notNull before storing it, so
 * getQuestion can return null.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.license.Question;
import com.quadalin.esi.common.Checks;
import com.quadalin.esi.common.msg.MsgWithSessionID;

import java.util.UUID;

public class GetQuestionReply extends MsgWithSessionID {
	private static final long serialVersionUID = -6194694497817590331L;
	private Question<?> question;

	public GetQuestionReply(UUID msgID) {
		super(msgID);
	}

	public GetQuestionReply(UUID msgID, Question<?> question) {
		super(msgID);
		Checks.notNull("question", question);
		this.question = question;
	}

	public Question<?> getQuestion() {
		return question;
	}
}

/*
 * Message pairing a session ID with one Answer, stored as given.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.license.Answer;
import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class SendAnswerMsg extends MsgWithSessionID {
	

	private static final long serialVersionUID = 1669449925189493808L;
	/**
	 * The wildcard type lets an Answer with any type argument travel in this one message class.
	 */
	private final Answer<?> answer;

	public SendAnswerMsg(UUID sessionID, Answer<?> answer) {
		super(sessionID);
		this.answer = answer;
	}

	public Answer<?> getAnswer() {
		return answer;
	}

}

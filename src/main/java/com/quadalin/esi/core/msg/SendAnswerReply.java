/*
 * Reply that carries only the session ID, which its base class holds.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class SendAnswerReply extends MsgWithSessionID {

	private static final long serialVersionUID = 5688709566194890052L;
	
	public SendAnswerReply(UUID sessionID) {
		super(sessionID);
	}

}

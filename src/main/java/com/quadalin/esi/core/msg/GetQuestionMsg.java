/*
 * Request message with no fields of its own, carrying only the message ID that MsgWithSessionID
 * holds.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.common.msg.MsgWithSessionID;

import java.util.UUID;

public class GetQuestionMsg extends MsgWithSessionID{
	private static final long serialVersionUID = 7947778863428029248L;

	public GetQuestionMsg(UUID msgID) {
		super(msgID);
	}

}

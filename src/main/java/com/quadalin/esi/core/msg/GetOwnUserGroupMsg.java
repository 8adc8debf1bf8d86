/*
 * Request object holding only a session ID, plus a serialVersionUID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class GetOwnUserGroupMsg extends MsgWithSessionID {

	public GetOwnUserGroupMsg(UUID sessionID) {
		super(sessionID);
	}

	private static final long serialVersionUID = -4902705815162102488L;

}

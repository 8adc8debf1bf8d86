/*
 * Request carrying only a session ID, inherited from MsgWithSessionID, with no further payload.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class GetAllUserGroupsMsg extends MsgWithSessionID {

	private static final long serialVersionUID = 7408988796730076807L;

	public GetAllUserGroupsMsg(UUID sessionID) {
		super(sessionID);
	}

}

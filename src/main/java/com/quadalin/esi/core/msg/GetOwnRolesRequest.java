/*
 * Request object carrying only a session ID, passed to MsgWithSessionID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class GetOwnRolesRequest extends MsgWithSessionID {
	
	public GetOwnRolesRequest(UUID sessionID) {
		super(sessionID);
	}
	
}

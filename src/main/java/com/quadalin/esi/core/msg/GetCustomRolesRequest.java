/*
 * Request object that carries only a session ID, passed to MsgWithSessionID, and adds no fields of
 * its own.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class GetCustomRolesRequest extends MsgWithSessionID {
	
	public GetCustomRolesRequest(UUID sessionID) {
		super(sessionID);
	}
	
}

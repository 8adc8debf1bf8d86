/*
 * Request object with only a session ID, handed to MsgWithSessionID, and no further fields.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class GetEffectivePermissionInfosRequest extends MsgWithSessionID {
	
	public GetEffectivePermissionInfosRequest(UUID sessionID) {
		super(sessionID);
	}

}

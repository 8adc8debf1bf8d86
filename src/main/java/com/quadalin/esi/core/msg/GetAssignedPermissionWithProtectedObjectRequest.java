package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * Message for getting assigned permissions with protected object related to user
 */
public class GetAssignedPermissionWithProtectedObjectRequest extends MsgWithSessionID {

	/**
	 * Carries nothing but the session ID.
	 */
	public GetAssignedPermissionWithProtectedObjectRequest(UUID sessionID) {
		super(sessionID);
	}

}

/*
 * Request object that pairs a session ID with one permission UUID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class GetPermissionInfoMsg extends MsgWithSessionID {

	public GetPermissionInfoMsg(UUID sessionID, UUID permissionID) {
		super(sessionID);
		this.permissionID = permissionID;
	}

	private static final long serialVersionUID = 8415702488122862590L;

	/**
	 * The field is not final, but only the constructor assigns it.
	 */
	private UUID permissionID;

	public UUID getPermissionID() {
		return permissionID;
	}

}

package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * The GetAllPermissionMsg represents the client request to receive list of the
 * internal permissions from the server.
 *
 */
public class GetAllPermissionsMsg extends MsgWithSessionID {

	private static final long serialVersionUID = -845242044714940684L;

	/**
	 * The request carries nothing beyond the session ID.
	 */
	public GetAllPermissionsMsg(UUID sessionID) {
		super(sessionID);
	}
}

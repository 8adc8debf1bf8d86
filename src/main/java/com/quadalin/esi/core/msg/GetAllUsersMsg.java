package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * The GetAllUserMsg represents the client request to get a list of all the
 * users from the server.
 *
 */
public class GetAllUsersMsg extends MsgWithSessionID {

	private static final long serialVersionUID = -1651494368858151986L;

	/**
	 * No fields beyond the session ID from the base class.
	 */
	public GetAllUsersMsg(UUID sessionID) {
		super(sessionID);
	}
}

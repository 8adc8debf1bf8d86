package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * Represents the request for getting information about active sessions.
 *
 */
public class GetActiveSessionsMsg extends MsgWithSessionID {
	private final static long serialVersionUID = 775269259258847128L;

	
	/**
	 * Only the requesting session is sent; there is no field to narrow the listed sessions.
	 */
	public GetActiveSessionsMsg(UUID sessionID) {
		super(sessionID);
	}
}

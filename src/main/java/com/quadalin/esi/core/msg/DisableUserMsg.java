package com.quadalin.esi.core.msg;

import java.util.UUID;

/**
 * Adds nothing to UserRelatedMsg; only the message type selects disabling.
 */
public class DisableUserMsg  extends UserRelatedMsg {
	private final static long serialVersionUID = 5550936180481709828L;

	/**
	 * Creates a disable user message with the specified user name.
	 * 
	 * @param sessionID UUID of the user session
	 * @param userName user name of the disabled user
	 */
	public DisableUserMsg(UUID sessionID, String userName) {
		super(sessionID, userName);
	}
}

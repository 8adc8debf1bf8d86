package com.quadalin.esi.core.msg;

import java.util.UUID;

/**
 * Same shape as DisableUserMsg; only the message type separates enable from disable.
 */
public class EnableUserMsg extends UserRelatedMsg {
	private final static long serialVersionUID = -401323041183640890L;

	/**
	 * Creates a enable user message with the specified user name.
	 * 
	 * @param sessionID UUID of the user session
	 * @param userName user name of the enable user
	 */
	public EnableUserMsg(UUID sessionID, String userName) {
		super(sessionID, userName);
	}
}

package com.quadalin.esi.core.msg;

import java.util.UUID;

/**
 * {@link GetUserInfoMsg} is sent to get a user info of the specifies user(username).
 */
public class GetUserInfoMsg extends UserRelatedMsg
{

	private static final long serialVersionUID = -6197334766204513014L;


	/**
	 * Constructs the message with the session ID and the specified user name.
	 */
	public GetUserInfoMsg(UUID sessionID, String username)
	{
		// Built exactly like GetUserGroupsByUserMsg; only the class type tells the two requests
		// apart.
		super(sessionID, username);
	}
}

package com.quadalin.esi.core.msg;

import java.util.UUID;

/**
 * {@link GetUserGroupsByUserMsg} is sent to get the groups of the specified user(username).
 */
public class GetUserGroupsByUserMsg extends UserRelatedMsg
{

	private static final long serialVersionUID = 2024112505898264217L;


	/**
	 * Constructs the message with the session ID and the specified user name.
	 */
	public GetUserGroupsByUserMsg(UUID sessionID, String username)
	{
		// Session ID and username are both kept by UserRelatedMsg; this class adds no fields.
		super(sessionID, username);
	}
}

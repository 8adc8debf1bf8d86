package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * {@link GetUsersByRoleMsg} is sent from client to get the users based on the role ID.
 */
public class GetUsersByRoleMsg extends MsgWithSessionID
{

	private static final long serialVersionUID = 4039513788477775980L;


	/**
	 * Same fields as GetUsersByResourceScopeRoleMsg; the two requests differ only in their class.
	 */
	private UUID roleID;


	/**
	 * Constructs the message with the {@code sessionID} of the current session and {@code roleID}
	 * of the requested users.
	 */
	public GetUsersByRoleMsg(UUID sessionID, UUID roleID)
	{
		super(sessionID);
		this.roleID = roleID;
	}


	/**
	 * Returns the ID of the role of the requested users.
	 */
	public UUID getRoleID()
	{
		return this.roleID;
	}
}

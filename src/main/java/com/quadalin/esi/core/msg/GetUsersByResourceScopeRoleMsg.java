package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * {@link GetUsersByResourceScopeRoleMsg} is sent from client to get the users based on the role
 * ID put on the scope of the resource.
 */
public class GetUsersByResourceScopeRoleMsg extends MsgWithSessionID
{

	private static final long serialVersionUID = -5914252156091987844L;


	/**
	 * Only a role ID travels with the session; as a MsgWithSessionID, this request carries no
	 * resource ID.
	 */
	private UUID roleID;


	/**
	 * Constructs the message with the {@code sessionID} of the current session and {@code roleID}
	 * of the requested users.
	 */
	public GetUsersByResourceScopeRoleMsg(UUID sessionID, UUID roleID)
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

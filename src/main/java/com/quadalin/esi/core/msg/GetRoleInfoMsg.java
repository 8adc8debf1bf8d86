package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * {@link GetRoleInfoMsg} is sent from client to get a role info based on its ID.
 */
public class GetRoleInfoMsg extends MsgWithSessionID
{

	private static final long serialVersionUID = 775269259258847128L;


	private UUID roleID;


	/**
	 * Constructs the message with the {@code sessionID} of the current session and {@code roleID}
	 * of the requested role.
	 */
	public GetRoleInfoMsg(UUID sessionID, UUID roleID)
	{
		super(sessionID);
		// This message extends MsgWithSessionID, so the role is identified by its ID alone, with
		// no resource ID.
		this.roleID = roleID;
	}


	/**
	 * Returns the ID of the requested role.
	 */
	public UUID getRoleID()
	{
		return this.roleID;
	}
}

package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

/**
 * {@link GetRoleIDsMsg} is sent from client to get the roleID of the resource.
 */
public class GetRoleIDsMsg extends MsgWithResourceID
{

	private static final long serialVersionUID = 6170214662366413272L;


	/**
	 * Constructs the message with the {@code resourceID} of the request resource to retrieve
	 * role ID.
	 */
	public GetRoleIDsMsg(UUID sessionID, UUID resourceID)
	{
		// Only the inherited session and resource IDs are carried; the request sends no role ID.
		super(sessionID, resourceID);
	}

}

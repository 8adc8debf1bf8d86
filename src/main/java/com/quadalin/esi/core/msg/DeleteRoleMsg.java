package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * Represents delete role request message.
 *
 */
public class DeleteRoleMsg extends MsgWithSessionID {
	private static final long serialVersionUID = -7693435007338459866L;
	
	final private UUID roleID;

	/**
	 * Creates the delete role request message with the specified session UUID and role ID.
	 * 
	 * @param sessionID UUID of the session
	 * @param roleId UUID of the deleted role
	 */
	public DeleteRoleMsg(UUID sessionID, UUID roleId) {
		super(sessionID);
		this.roleID = roleId;
	}

	/**
	 * Gets the role UUID.
	 * 
	 * @return the role UUID
	 */
	public UUID getRoleID() {
		return roleID;
	}
}

package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * Represents delete user group request message.
 *
 */
public class DeleteUserGroupMsg extends MsgWithSessionID {
	
	private static final long serialVersionUID = -6288541195068658477L;

	private final UUID id;
	
	/**
	 * Creates the delete user group request message with the specified user group and session UUID.
	 * 
	 * @param sessionID UUID of the session
	 * @param id UUID of the deleted user group
	 */
	public DeleteUserGroupMsg(UUID sessionID, UUID id) {
		super(sessionID);
		this.id = id;
	}
	
	/**
	 * Gets the user group UUID.
	 * 
	 * @return the user group UUID
	 */
	public UUID getID() {
		return id;
	}
	
}

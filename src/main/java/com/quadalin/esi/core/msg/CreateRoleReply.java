package com.quadalin.esi.core.msg;

import java.util.UUID;

/**
 * Returns the created role identifier.
 */
public class CreateRoleReply {	
	private final static long serialVersionUID = 1687478212795060702L;

	/**
	 * Set only in the constructor; this UUID is the reply's whole payload.
	 */
	final private UUID roleID;
	
	/**
	 * Creates create role reply message with the specified parameters.
	 *     
	 * @param roleID UUID of the role
	 */
	public CreateRoleReply(UUID roleID) {
		this.roleID = roleID;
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

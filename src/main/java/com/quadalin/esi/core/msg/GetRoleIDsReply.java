package com.quadalin.esi.core.msg;

import java.util.List;
import java.util.UUID;

/**
 * {@link GetRoleIDsReply} represents a reply with the list of allowed role's ID.
 */
public class GetRoleIDsReply
{

	private static final long serialVersionUID = 6325265455208531818L;


	private List<UUID> roleIDs;


	/**
	 * Constructs a reply with the list of allowed role's IDs.
	 * 
	 * @param roleIDs
	 *            IDs of the roles
	 */
	public GetRoleIDsReply( List<UUID> roleIDs )
	{
		super();
		// Kept by reference; the reply shares the list with whoever built it and with every
		// getRoleIDs caller.
		this.roleIDs = roleIDs;
	}


	/**
	 * Returns the list of allowed role's IDs.
	 */
	public List<UUID> getRoleIDs()
	{
		return this.roleIDs;
	}
}

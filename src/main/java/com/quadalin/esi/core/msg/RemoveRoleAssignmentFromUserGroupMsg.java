/*
 * Message pairing a session ID and a target UUID with a list of role UUIDs.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.ArrayList;
import java.util.UUID;

public class RemoveRoleAssignmentFromUserGroupMsg extends MsgWithSessionID {

	private static final long serialVersionUID = -4780778840619371971L;
	private final UUID id;
	private final ArrayList<UUID> roleIDs;
	
	/**
	 * The roleIDs list is stored by reference, and getRoleIDs returns that same mutable list,
	 * including any duplicates or nulls it holds.
	 */
	public RemoveRoleAssignmentFromUserGroupMsg(UUID sessionID, UUID id, ArrayList<UUID> roleIDs) {
		super(sessionID);
		this.id = id;
		this.roleIDs = roleIDs;
	}

	public UUID getID() {
		return id;
	}
	
	public ArrayList<UUID> getRoleIDs() {
		return roleIDs;
	}

}

package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Represents edit role request message.
 *
 */
public class EditRoleMsg extends MsgWithSessionID {
	private static final long serialVersionUID = -5227717523059547566L;

	private final UUID roleID;
	private final String name;
	private final String description;
	/**
	 * Exposed as a List but built from an ArrayList that is kept by reference, not copied.
	 */
	private final List<UUID> permissionIDs;
	
	/**
	 * Creates the edit role message with the specified role UUID, name, description, session UUID permissions.
	 * 
	 * @param sessionID UUID of the session
	 * @param roleID UUID of the role to be edited
	 * @param name name of role
	 * @param description description of role
	 * @param permissionIDs list of the permission UUIDs
	 */
	public EditRoleMsg(UUID sessionID, UUID roleID, String name, String description, ArrayList<UUID> permissionIDs) {
		super(sessionID);
		this.roleID = roleID;
		this.name = name;
		this.description = description;
		this.permissionIDs = permissionIDs;
	}
	
	/**
	 * Gets the role UUID.
	 * 
	 * @return the role UUID
	 */
	public UUID getRoleID() {
		return roleID;
	}
	
	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public List<UUID> getPermissionIDs() {
		return permissionIDs;
	}
	
}

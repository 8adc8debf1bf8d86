/*
 * Carries a name, a description and a list of permission UUIDs. The list is stored by reference
 * without checks, so duplicates, an empty list or null reach getPermissionIDs unchanged.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CreateRoleMsg extends MsgWithSessionID {
	private static final long serialVersionUID = -8542522422283834518L;
	private final String name;
	private final String description;
	private final List<UUID> permissionIDs;

	public CreateRoleMsg(UUID sessionID, String name, String description, ArrayList<UUID> permissionIDs) {
		super(sessionID);
		this.name = name;
		this.description = description;
		this.permissionIDs = permissionIDs;
	}

	public String getName() {
		return this.name;
	}

	public String getDescription() {
		return this.description;
	}

	public List<UUID> getPermissionIDs() {
		return this.permissionIDs;
	}
}

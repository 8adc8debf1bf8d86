/*
 * Carries a session ID, one UUID and a map from UUID keys to lists of ProtectedObjectInfo. The map
 * is stored and returned as the same HashMap reference, so changes the caller makes after
 * construction show through getRoleMap.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.info.ProtectedObjectInfo;
import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class AddRoleAssignmentIntoUserGroupMsg extends MsgWithSessionID {
	private static final long serialVersionUID = 5784550104666980393L;
	private final UUID id;
	/**
	 * Each key maps to the ProtectedObjectInfo list given for it; an empty or null map passes
	 * through unchecked.
	 */
	private final HashMap<UUID, ArrayList<ProtectedObjectInfo>> roleMap;

	public AddRoleAssignmentIntoUserGroupMsg(UUID sessionID, UUID id,
			HashMap<UUID, ArrayList<ProtectedObjectInfo>> roleMap) {
		super(sessionID);
		this.id = id;
		this.roleMap = roleMap;
	}

	public UUID getID() {
		return this.id;
	}

	public HashMap<UUID, ArrayList<ProtectedObjectInfo>> getRoleMap() {
		return this.roleMap;
	}
}

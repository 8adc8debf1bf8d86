/*
 * Message that carries a session ID, a target UUID and a map from UUID keys to lists of
 * ProtectedObjectInfo, all stored as passed.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.info.ProtectedObjectInfo;
import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class RemoveProtectedObjectFromUserGroupMsg extends MsgWithSessionID {

	private static final long serialVersionUID = -9092227902503893121L;
	private final UUID id;
	private final HashMap<UUID, ArrayList<ProtectedObjectInfo>> roleMap;
	
	/**
	 * The map is kept by reference, not copied, so later changes by the caller show through
	 * getRoleMap, and the getter hands out that same mutable map.
	 */
	public RemoveProtectedObjectFromUserGroupMsg(UUID sessionID, UUID id, HashMap<UUID, ArrayList<ProtectedObjectInfo>> roleMap) {
		super(sessionID);
		this.id = id;
		this.roleMap = roleMap;
	}

	public UUID getID() {
		return id;
	}
	
	public HashMap<UUID, ArrayList<ProtectedObjectInfo>> getRoleMap() {
		return roleMap;
	}

}

/*
 * Extends the user-related message with a role UUID and a list of ProtectedObjectInfo, passing
 * both inputs to b.a before storing them.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.info.ProtectedObjectInfo;
import com.quadalin.esi.helper.a.b;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * This is a custom command related to a specific user (its name - user id).
 */
public class RoleRelatedMsg extends UserRelatedMsg {

	private static final long serialVersionUID = 8225451131928223633L;

	private List<ProtectedObjectInfo> objects;

	private UUID roleID;

	public RoleRelatedMsg(UUID sessionID, String userName, UUID roleID,
			ArrayList<ProtectedObjectInfo> protectedObjects) {
		super(sessionID, userName);

		b.a("The role id",roleID);
		b.a( protectedObjects);
		
		this.roleID = roleID;
		// Copying into a new ArrayList means later changes to the caller's list do not reach the
		// message, though the copy itself is handed out mutable.
		objects = new ArrayList<ProtectedObjectInfo>(protectedObjects);
	}

	public UUID getRoleID() {
		return roleID;
	}
	
	/**
	 * UnAssignRoleAssignmentMsg overrides this getter to throw in its all-objects mode.
	 */
	public List<ProtectedObjectInfo> getProtectedObjects() {
		return objects;
	}
}

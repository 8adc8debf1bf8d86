/*
 * Passes the session ID, name, resource ID and ProtectedObjectInfo member list up to
 * RoleRelatedMsg unchanged, and adds one replace flag that isReplace reads back.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.info.ProtectedObjectInfo;

import java.util.ArrayList;
import java.util.UUID;

public class AssignRoleAssignmentMsg extends RoleRelatedMsg {
	private static final long serialVersionUID = 3139106041548137545L;
	/**
	 * No default is applied; the flag holds exactly what the caller passed.
	 */
	private boolean replace;

	public AssignRoleAssignmentMsg(UUID sessionID, String name, UUID resourceID, ArrayList<ProtectedObjectInfo> members,
								   boolean replace) {
		super(sessionID, name, resourceID, members);
		this.replace = replace;
	}

	public boolean isReplace() {
		return this.replace;
	}
}

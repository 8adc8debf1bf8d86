/*
 * Carries a list of user names, a map from UUID keys to ProtectedObjectInfo lists and a replace
 * flag for a session. The constructor passes the list, the map and the map's key set to b.a before
 * it stores anything, so no field is assigned unless all four calls return normally.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.info.ProtectedObjectInfo;
import com.quadalin.esi.core.msg.base.MsgWithSessionID;
import com.quadalin.esi.helper.a.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class AssignRolesToUsersMsg extends MsgWithSessionID {
	private static final long serialVersionUID = 2077446897319454038L;
	private final ArrayList<String> userNames;
	private final HashMap<UUID, ArrayList<ProtectedObjectInfo>> roleIDs;
	/**
	 * Stored as given and read back by isReplace.
	 */
	private final boolean replace;

	public AssignRolesToUsersMsg(UUID sessionID, ArrayList<String> userNames,
			HashMap<UUID, ArrayList<ProtectedObjectInfo>> roleIDs, boolean replace) {
		super(sessionID);
		b.a("userNames", userNames);
		b.a(userNames);
		b.a("roleIDs", roleIDs);
		// keySet is called on roleIDs here, so a null roleIDs fails at this line with
		// NullPointerException even if the call before it returns.
		b.a(roleIDs.keySet());

		this.userNames = userNames;
		this.roleIDs = roleIDs;
		this.replace = replace;
	}

	public ArrayList<String> getUserNames() {
		return this.userNames;
	}

	public HashMap<UUID, ArrayList<ProtectedObjectInfo>> getRoleIDs() {
		return this.roleIDs;
	}

	public boolean isReplace() {
		return this.replace;
	}
}

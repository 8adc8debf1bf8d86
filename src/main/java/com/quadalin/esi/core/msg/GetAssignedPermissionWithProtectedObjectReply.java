/*
 * Reply mapping each permission info to a list of protected object infos.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.info.PermissionInfo;
import com.quadalin.esi.api.messages.info.ProtectedObjectInfo;

import java.util.List;
import java.util.Map;

public class GetAssignedPermissionWithProtectedObjectReply {

	private final Map<PermissionInfo, List<ProtectedObjectInfo>> permissionToProtectedObjectMap;

	public GetAssignedPermissionWithProtectedObjectReply(
			Map<PermissionInfo, List<ProtectedObjectInfo>> permissionToProtectedObjectMap) {
		// Stored by reference with no copy or null check, so getPermissionToProtectedObjectMap
		// returns exactly the map that was passed.
		this.permissionToProtectedObjectMap = permissionToProtectedObjectMap;
	}

	public Map<PermissionInfo, List<ProtectedObjectInfo>> getPermissionToProtectedObjectMap() {
		return this.permissionToProtectedObjectMap;
	}

}

/*
 * Wraps a List of RoleInfo, which is stored and returned by reference.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.info.RoleInfo;

import java.util.List;

public class GetOwnRolesReply {

	public GetOwnRolesReply(List<RoleInfo> roleInfos) {
		this.roleInfos = roleInfos;
	}

	private final List<RoleInfo> roleInfos;

	public List<RoleInfo> getOwnRoles() {
		return roleInfos;
	}

}

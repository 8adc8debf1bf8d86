/*
 * Reply holding its own copy of a permission list and handing out further copies.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.PermissionInfoImpl;

import java.util.ArrayList;
import java.util.List;

public class GetAllPermissionsReply {

	private static final long serialVersionUID = -845242044714940684L;
	private List<PermissionInfoImpl> permissions;

	public GetAllPermissionsReply(ArrayList<PermissionInfoImpl> permissionList) {
		// Null input becomes an empty list, so getPermissions never returns null.
		if (permissionList == null) {
			this.permissions = new ArrayList<PermissionInfoImpl>();
		} else {
			this.permissions = new ArrayList<PermissionInfoImpl>(permissionList);
		}
	}

	public List<PermissionInfoImpl> getPermissions() {
		// Each call hands back a fresh copy, so edits by the caller leave this reply unchanged.
		return new ArrayList<PermissionInfoImpl>(this.permissions);
	}

}

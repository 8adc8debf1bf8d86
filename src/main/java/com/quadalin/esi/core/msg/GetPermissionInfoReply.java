/*
 * Wraps a single PermissionInfoImpl; the field is not final, but only the constructor sets it.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.PermissionInfoImpl;

public class GetPermissionInfoReply {

	public GetPermissionInfoReply(PermissionInfoImpl permissionInfo) {
		this.permissionInfo = permissionInfo;
	}

	private static final long serialVersionUID = 1L;

	private PermissionInfoImpl permissionInfo;

	public PermissionInfoImpl getPermissionInfo() {
		return permissionInfo;
	}

}

/*
 * Reply mapping string keys to per-UUID AllowedPermissionSet maps, copied on entry and exposed
 * read-only.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.rbac.AllowedPermissionSet;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GetAllowedPermissionSetReply {

	private static final long serialVersionUID = 3609678250865669436L;
	private Map<String, Map<UUID, AllowedPermissionSet>> allowedPermissions;

	public GetAllowedPermissionSetReply(Map<String, Map<UUID, AllowedPermissionSet>> allowedPermissions) {
		// Only the outer map is copied; the inner maps stay shared with the caller.
		this.allowedPermissions = new HashMap<String, Map<UUID, AllowedPermissionSet>>(allowedPermissions);
	}
	
	public Map<String, Map<UUID, AllowedPermissionSet>> getAllowedPermissions() {
		// The wrapper blocks put and remove on the outer map, but inner maps fetched from it
		// remain modifiable.
		return Collections.unmodifiableMap(this.allowedPermissions);
	}
}

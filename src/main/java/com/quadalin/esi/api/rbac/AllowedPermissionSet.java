package com.quadalin.esi.api.rbac;

import java.util.UUID;

/**
 * 
 * An allowed permission check, for efficiency representing multiple checks.
 * 
 * 
 */
public interface AllowedPermissionSet {
	/**
	 * Session, type and object identify what this set of checks belongs to.
	 */
	public UUID getSessionID();
	public String getType();
	public UUID getObjectID();
	
	/**
	 * 
	 * @param id	ID of resource to check
	 * @return true if access is allowed
	 */
	public boolean allow(UUID id);
	
}

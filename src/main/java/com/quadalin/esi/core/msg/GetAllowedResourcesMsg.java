/*
 * Session-scoped request naming a permission ID and whether removed resources are included; both
 * values are final and set once in the constructor.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class GetAllowedResourcesMsg extends MsgWithSessionID {

	private static final long serialVersionUID = -3691349457637011468L;

	private final UUID permissionID;
	/**
	 * Read by the receiver through isIncludeRemoved.
	 */
	private final boolean includeRemoved;

	public GetAllowedResourcesMsg(UUID sessionID, UUID permissionID, boolean includeRemoved) {
		super(sessionID);
		this.permissionID = permissionID;
		this.includeRemoved = includeRemoved;
	}

	public UUID getPermissionID() {
		return this.permissionID;
	}

	public boolean isIncludeRemoved() {
		return this.includeRemoved;
	}
}

/*
 * Carries two resource UUIDs, a source and a target, stored as src and target and exposed through
 * getSourceResourceID and getTargetResourceID. Equal IDs are not rejected.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class CopyRoleAssignmentByResourceMsg extends MsgWithSessionID {
	private static final long serialVersionUID = 1693524506170029689L;
	private UUID src;
	private UUID target;

	public CopyRoleAssignmentByResourceMsg(UUID sessionID, UUID src, UUID target) {
		super(sessionID);
		this.src = src;
		this.target = target;
	}

	public UUID getSourceResourceID() {
		return this.src;
	}

	public UUID getTargetResourceID() {
		return this.target;
	}
}

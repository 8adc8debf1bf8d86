/*
 * Message carrying a session and resource ID, a branch UUID, and a new name and description, all
 * kept as passed.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

public class UpdateBranchInfoMsg extends MsgWithResourceID {
	private static final long serialVersionUID = 4350533596523391126L;
	private final String newName;
	private final String newDescription;
	private final UUID branchId;
	
	/**
	 * Three UUID parameters lead the list, so swapping any two still compiles; keep the order
	 * session, resource, branch.
	 */
	public UpdateBranchInfoMsg(UUID sessionId, UUID resourceId, UUID branchId, String newName, String newDescription) {
		super(sessionId,resourceId);
		this.newName=newName;
		this.newDescription=newDescription;
		this.branchId=branchId;
	}
	
	public String getNewName() {
		return this.newName;
	}
	
	public String getNewDescription() {
		return this.newDescription;
	}
	
	public UUID getbranchId() {
		return this.branchId;
	}
}

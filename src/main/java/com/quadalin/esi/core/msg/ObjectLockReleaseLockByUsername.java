/*
 * Asks to release every lock a named user holds on one branch of a resource. branchID and username
 * pass through Validation.check, in that order, before either field is set; the getters return
 * them unchanged.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;
import com.quadalin.esi.helper.validation.Validation;

import java.util.UUID;

/**
 * Class for unlocking all locks owned by user with specified username.
 */
public class ObjectLockReleaseLockByUsername extends MsgWithResourceID {
	private static final long serialVersionUID = 5308416947856335320L;
	private final String username;
	private final UUID branchID;

	public ObjectLockReleaseLockByUsername(UUID sessionID, UUID resourceID, UUID branchID, String username) {
		super(sessionID, resourceID);
		Validation.check("branchID", branchID);
		Validation.check("username", username);
		this.branchID = branchID;
		this.username = username;
	}

	public String getUsername() {
		return username;
	}
	
	public UUID getBranchID() {
		return branchID;
	}
}

/*
 * Requests lock states for one branch of a resource, with three constructors that drop filters
 * step by step: the full form checks and sets username and lockType, the four-argument form leaves
 * lockType null, and the three-argument form leaves both null. hasUser and hasLockType report
 * whether each filter field is non-null, so a receiver can tell which filters apply.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;
import com.quadalin.esi.helper.validation.Validation;

import java.util.UUID;

/**
 * Class for message requesting lock states of a resource branch, optionally filtered by user and lock type.
 */
public class ObjectLockGetLockStates extends MsgWithResourceID {
	private static final long serialVersionUID = -8730375387472191720L;
	private final String username;
	private final UUID branchID;
	private final String lockType;
		
	public ObjectLockGetLockStates(UUID sessionID, UUID resourceID, UUID branchID, String username, String lockType) {
		super(sessionID, resourceID);
		Validation.check("branchID", branchID);
		Validation.check("username", username);
		Validation.check("lockType", lockType);
		this.username = username;
		this.branchID = branchID;
		this.lockType = lockType;
	}
	
	public ObjectLockGetLockStates(UUID sessionID, UUID resourceID, UUID branchID, String username) {
		super(sessionID, resourceID);
		Validation.check("branchID", branchID);
		Validation.check("username", username);
		this.username = username;
		this.branchID = branchID;
		this.lockType = null;
	}
	
	/**
	 * Only branchID is checked here; username and lockType are null, so hasUser and hasLockType
	 * both return false.
	 */
	public ObjectLockGetLockStates(UUID sessionID, UUID resourceID, UUID branchID) {
		super(sessionID, resourceID);
		Validation.check("branchID", branchID);
		this.username = null;
		this.branchID = branchID;
		this.lockType = null;
	}
	
	public String getUsername() {
		return username;
	}
	
	public UUID getBranchID() {
		return branchID;
	}
	
	public String getLockType() {
		return lockType;
	}
	
	public boolean hasUser() {
		if (username != null) {
			return true;
		}
		return false;
	}
	
	public boolean hasLockType() {
		if (lockType != null) {
			return true;
		}
		return false;
	}
}

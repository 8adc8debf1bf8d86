/*
 * Asks for locks on the targets in a LockTargetReduce on behalf of a named user, with a flag
 * saying whether to lock all possible targets. The resource ID is taken from the LockTargetReduce
 * itself rather than passed separately.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.locking.LockTargetReduce;
import com.quadalin.esi.core.msg.base.MsgWithResourceID;
import com.quadalin.esi.helper.validation.Validation;

import java.util.UUID;

/**
 * Class for message requesting locks to be acquired.
 */
public class ObjectLockAcquireLocks extends MsgWithResourceID {
	private static final long serialVersionUID = -459531865400731492L;
	private final LockTargetReduce lockTargetReduce;
	private final String usermame;
	private final boolean lockAllPossible;
	
	public ObjectLockAcquireLocks(UUID sessionID, LockTargetReduce lockTargetReduce, String usermame, boolean lockAllPossible) {
		// getResourceID is called on lockTargetReduce before any check runs, so a null
		// lockTargetReduce throws NullPointerException here.
		super(sessionID, lockTargetReduce.getResourceID());
		Validation.check("username", usermame);
		this.usermame = usermame;
		this.lockTargetReduce = lockTargetReduce;
		this.lockAllPossible = lockAllPossible;
	}
	
	public LockTargetReduce getLockTargetReduce() {
		return lockTargetReduce;
	}
	
	public String getUsername() {
	    return usermame;
	}
	
	public boolean isLockAllPossible() {
		return lockAllPossible;
	}
}

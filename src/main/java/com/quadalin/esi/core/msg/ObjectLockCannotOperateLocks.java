package com.quadalin.esi.core.msg;

import com.quadalin.esi.helper.validation.Validation;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Class for message about not being able to operate locks. Returns list of locks
 * that cannot be operated.
 */
public class ObjectLockCannotOperateLocks {
	private static final long serialVersionUID = 2031962679145628677L;
	private final ArrayList<UUID> cannotOperateLocks;
	private final String userID;
	public ObjectLockCannotOperateLocks(ArrayList<UUID> cannotOperateLocks, String userID) {
		// userID is stored first and is not checked. The list goes to Validation.check twice, once
		// with a label and once alone, and is then kept by reference.
		this.userID = userID;
		Validation.check("List of esi object ID", cannotOperateLocks);
        Validation.check(cannotOperateLocks);
        this.cannotOperateLocks = cannotOperateLocks;
	}
	public ArrayList<UUID> getCannotOperateLocks() {
		return cannotOperateLocks;
	}
	public String getUserId() {
	    return userID;
	}
}

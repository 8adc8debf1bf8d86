/*
 * Requests release of the locks in an UnlockTargetReduce for a user, with a flag to unlock all
 * possible targets; the resource ID comes from the UnlockTargetReduce. equals and hashCode use
 * only the unlock target and username, so two messages differing only in unlockAllPossible or
 * session compare equal and hash alike.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.locking.UnlockTargetReduce;
import com.quadalin.esi.core.msg.base.MsgWithResourceID;
import com.quadalin.esi.helper.validation.Validation;

import java.util.UUID;

/**
 * Class for message requsting locks to be released.
 */
public class ObjectLockReleaseLock extends MsgWithResourceID {
	private static final long serialVersionUID = 566839001685919131L;
	private final String username;
	private final UnlockTargetReduce unlocklist;
	private final boolean unlockAllPossible;
	
	public ObjectLockReleaseLock(UUID sessionID, UnlockTargetReduce unlocklist, String username, boolean unlockAllPossible) {
		// A null unlocklist throws NullPointerException from getResourceID before the username
		// check runs.
		super(sessionID, unlocklist.getResourceID());
		Validation.check("username", username);
		this.username = username;
		this.unlocklist = unlocklist;
		this.unlockAllPossible = unlockAllPossible;
	}
	
	@Override
	public int hashCode() {
	    // Combines with multiplier 31 from a start of 1: result is 31*(31 + unlocklist hash) +
	    // username hash, with a null username adding 0; for hashes 2 and 3 that gives 31*33 + 3 =
	    // 1026.
	    final int prime = 31;
	    int result = 1;
	    result = prime * result
	        + unlocklist.hashCode();
	    result = prime * result
	        + ((username == null) ? 0 : username.hashCode());
	    return result;
	}
	
	@Override
	public boolean equals(Object obj) {
	    if (this == obj) {
	        return true;
	    }
	    if (obj == null) {
	        return false;
	    }
	    // Requires an exact class match, so an instance of a subclass never equals this one.
	    if (getClass() != obj.getClass()) {
	        return false;
	    }
	    ObjectLockReleaseLock other = (ObjectLockReleaseLock) obj;
	    if (unlocklist == null) {
	        if (other.unlocklist != null) {
	            return false;
	        }
	    } else if (!unlocklist.equals(other.unlocklist)) {
	        return false;
	    }
	    if (username == null) {
	        if (other.username != null) {
	            return false;
	        }
	    } else if (!username.equals(other.username)) {
	        return false;
	    }
	    return true;
	}

	public String getUsername() {
		return username;
	}

	public UnlockTargetReduce getUnlockTargetList() {
		return unlocklist;
	}
	
	public boolean isUnlockAllPossible() {
		return unlockAllPossible;
	}
}

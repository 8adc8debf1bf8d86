/*
 * Wraps a list of LockState values as a message; equality and hash depend only on that list and
 * delegate to the list's own equals and hashCode, so under the List contract element order
 * matters.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.locking.LockState;

import java.util.List;

/**
 * Class for message with lock states.
 */
public class ObjectLockStates {
	private static final long serialVersionUID = -3601039058595732466L;
	private final List<LockState> lockStates;

	public ObjectLockStates(List<LockState> lockStates) {
		this.lockStates = lockStates;
	}

	public List<LockState> getLockStates() {
		return lockStates;
	}

	@Override
	public int hashCode() {
	    final int prime = 31;
	    int result = 1;
	    // A null list hashes to 31, since 31 * 1 + 0.
	    result = prime * result + ((lockStates == null) ? 0 : lockStates.hashCode());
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
	    if (getClass() != obj.getClass()) {
	        return false;
	    }
	    ObjectLockStates other = (ObjectLockStates) obj;
	    if (lockStates == null) {
	        if (other.lockStates != null) {
	            return false;
	        }
	    } else if (!lockStates.equals(other.lockStates)) {
	        return false;
	    }
	    return true;
	}
}

package com.quadalin.esi.api.locking;

/**
 * Represents different types of lockings.
 */
public enum LockType {
	OBJECTLOCK, TESTLOCK;
	/**
	 * Used when no lock type is given, as in LockTargetReduce and LockState.fromAnnotationTarget.
	 */
	public static LockType getDefault() {
		return OBJECTLOCK;
	}
	public static LockType getTestLock() {
		return TESTLOCK;
	};
}

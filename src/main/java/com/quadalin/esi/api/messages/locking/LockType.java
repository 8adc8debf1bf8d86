/*
 * Two lock kinds; OBJECTLOCK is the default and TESTLOCK the test lock.
 */
package com.quadalin.esi.api.messages.locking;

public enum LockType
{
  OBJECTLOCK, TESTLOCK;

  public static LockType getDefault() {
    return OBJECTLOCK;
  }

  public static LockType getTestLock() {
    return TESTLOCK;
  }
}

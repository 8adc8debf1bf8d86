/*
 * checkEquals forwards to Preconditions.checkEqual, which treats two nulls as equal and throws
 * IllegalStateException on a mismatch.
 */
package com.quadalin.esi.helper.check;

/**
 * Equality check; see Preconditions.
 */
public final class Checks {

    private Checks() {
    }

    public static void checkEquals(String message, Object expected, Object actual) {
        Preconditions.checkEqual(message, expected, actual);
    }
}

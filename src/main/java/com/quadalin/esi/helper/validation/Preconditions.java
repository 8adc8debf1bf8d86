/*
 * Null and equality checks under several names, each forwarded to helper.check.Preconditions.
 */
package com.quadalin.esi.helper.validation;

/**
 * Argument checks; see helper.check.Preconditions.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static void check(String name, Object value) {
        com.quadalin.esi.helper.check.Preconditions.checkNotNull(name, value);
    }

    /**
     * Uses the fixed message unexpected value. Two nulls pass, while check(null, false) throws
     * IllegalStateException.
     */
    public static void check(Boolean expected, Boolean actual) {
        com.quadalin.esi.helper.check.Preconditions.checkEqual("unexpected value", expected, actual);
    }

    public static void checkEquals(String message, Object expected, Object actual) {
        com.quadalin.esi.helper.check.Preconditions.checkEqual(message, expected, actual);
    }

    public static void checkNotNull(String name, Object value) {
        com.quadalin.esi.helper.check.Preconditions.checkNotNull(name, value);
    }

    /**
     * A null array or a null element throws, and the message names the element's index, for
     * example value 1 must not be null.
     */
    public static void checkNotNull(Object... values) {
        com.quadalin.esi.helper.check.Preconditions.checkNotNull(values);
    }
}

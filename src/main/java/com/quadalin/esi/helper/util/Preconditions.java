/*
 * Null, equality and type checks, each forwarded unchanged to helper.check.Preconditions.
 */
package com.quadalin.esi.helper.util;

/**
 * Argument checks; see helper.check.Preconditions.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static void checkNotNull(String name, Object value) {
        com.quadalin.esi.helper.check.Preconditions.checkNotNull(name, value);
    }

    /**
     * expected.equals decides the result, and null equals only null. A mismatch throws
     * IllegalStateException, not IllegalArgumentException.
     */
    public static void checkEquals(String message, Object expected, Object actual) {
        com.quadalin.esi.helper.check.Preconditions.checkEqual(message, expected, actual);
    }

    /**
     * A null object always fails, and the message then reports null as the actual type.
     */
    public static void checkInstanceOf(Object object, Class<?> type) {
        com.quadalin.esi.helper.check.Preconditions.checkInstanceOf(object, type);
    }
}

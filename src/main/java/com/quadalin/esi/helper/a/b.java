/*
 * Short aliases for the checks in helper.check.Preconditions. Each overload forwards its arguments
 * unchanged, so the failures and messages are those of the target method.
 */
package com.quadalin.esi.helper.a;

import com.quadalin.esi.helper.check.Preconditions;

import java.util.Collection;

/**
 * Argument checks; see helper.check.Preconditions.
 */
public final class b {

    private b() {
    }

    public static void a(String name, Object value) {
        Preconditions.checkNotNull(name, value);
    }

    public static void a(String name, long revision) {
        Preconditions.checkRevision(name, revision);
    }

    /**
     * Compares boxed longs: a(3, 3) passes, while a(3, 4) throws IllegalStateException with the
     * message unexpected value.
     */
    public static void a(long expected, long actual) {
        Preconditions.checkEqual("unexpected value", expected, actual);
    }

    public static void a(String message, Object expected, Object actual) {
        Preconditions.checkEqual(message, expected, actual);
    }

    public static void a(Collection<?> values) {
        Preconditions.checkNoNullElements(values);
    }

    public static void a(Object... values) {
        Preconditions.checkNotNull(values);
    }
}

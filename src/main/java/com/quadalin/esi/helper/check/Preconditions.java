package com.quadalin.esi.helper.check;

import java.util.Collection;

/**
 * Static argument checks. A failed null, empty or type check throws IllegalArgumentException; a
 * failed equality check throws IllegalStateException. The other validator classes delegate here.
 */
public final class Preconditions {

    private Preconditions() {
    }

    /** Throws when the value is null; the name labels the message. */
    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }

    /** Throws when the value is null. */
    public static void assertNotNull(Object value) {
        checkNotNull("value", value);
    }

    /** Throws when the array or any of its elements is null. */
    public static void checkNotNull(Object... values) {
        checkNotNull("values", (Object) values);
        for (int i = 0; i < values.length; i++) {
            checkNotNull("value " + i, values[i]);
        }
    }

    /** Throws when the collection is null or holds a null element. */
    public static void checkNoNullElements(Collection<?> values) {
        checkNotNull("collection", values);
        for (Object value : values) {
            if (value == null) {
                throw new IllegalArgumentException("collection must not contain null");
            }
        }
    }

    /** Throws when the string is null or empty. */
    public static void checkNotEmpty(String name, String value) {
        checkNotNull(name, value);
        if (value.isEmpty()) {
            throw new IllegalArgumentException(name + " must not be empty");
        }
    }

    /** Throws when the revision is not a valid one, i.e. less than 1. */
    public static void checkRevision(String name, long revision) {
        if (revision < 1) {
            throw new IllegalArgumentException(name + " must be positive but is " + revision);
        }
    }

    /** Throws with the given message when actual does not equal expected. */
    public static void checkEqual(String message, Object expected, Object actual) {
        if (expected == null ? actual != null : !expected.equals(actual)) {
            throw new IllegalStateException(message + " (expected " + expected + " but was " + actual + ")");
        }
    }

    /** Throws when the object is not an instance of the type. */
    public static void checkInstanceOf(Object object, Class<?> type) {
        if (!type.isInstance(object)) {
            throw new IllegalArgumentException("expected " + type.getName() + " but was "
                    + (object == null ? "null" : object.getClass().getName()));
        }
    }

    /** Returns the object cast to the type; throws when it is not an instance of it. */
    public static <T> T cast(Object object, Class<T> type) {
        checkInstanceOf(object, type);
        return type.cast(object);
    }
}

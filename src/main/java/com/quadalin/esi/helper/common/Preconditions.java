/*
 * notNull forwards to helper.check.Preconditions.checkNotNull; a null value throws
 * IllegalArgumentException with the message name must not be null.
 */
package com.quadalin.esi.helper.common;

/**
 * Argument checks; see helper.check.Preconditions.
 */
public final class Preconditions {

    private Preconditions() {
    }

    public static void notNull(String name, Object value) {
        com.quadalin.esi.helper.check.Preconditions.checkNotNull(name, value);
    }
}

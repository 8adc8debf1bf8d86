/*
 * Three names for one null check. checkNotNull, notNull and requireNonNull each forward to
 * helper.check.Preconditions.checkNotNull, so a null value throws IllegalArgumentException reading
 * name must not be null.
 */
package com.quadalin.esi.helper.util;

import com.quadalin.esi.helper.check.Preconditions;

/**
 * Argument checks; see helper.check.Preconditions.
 */
public final class ArgumentValidator {

    private ArgumentValidator() {
    }

    public static void checkNotNull(String name, Object value) {
        Preconditions.checkNotNull(name, value);
    }

    public static void notNull(String name, Object value) {
        Preconditions.checkNotNull(name, value);
    }

    public static void requireNonNull(String name, Object value) {
        Preconditions.checkNotNull(name, value);
    }
}

/*
 * Null, empty-string and null-element checks, each forwarded unchanged to
 * helper.check.Preconditions.
 */
package com.quadalin.esi.helper.util;

import com.quadalin.esi.helper.check.Preconditions;

import java.util.Collection;

/**
 * Argument checks; see helper.check.Preconditions.
 */
public final class Arguments {

    private Arguments() {
    }

    public static void checkNotNull(String name, Object value) {
        Preconditions.checkNotNull(name, value);
    }

    /**
     * Null is checked before emptiness: null gives name must not be null, and an empty string
     * gives name must not be empty.
     */
    public static void checkNotEmpty(String name, String value) {
        Preconditions.checkNotEmpty(name, value);
    }

    public static void checkNoNullElements(Collection<?> values) {
        Preconditions.checkNoNullElements(values);
    }
}

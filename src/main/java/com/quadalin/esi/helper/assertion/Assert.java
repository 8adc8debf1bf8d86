/*
 * notNull forwards to helper.check.Preconditions.checkNotNull, which throws
 * IllegalArgumentException naming the argument.
 */
package com.quadalin.esi.helper.assertion;

import com.quadalin.esi.helper.check.Preconditions;

/**
 * Argument checks; see helper.check.Preconditions.
 */
public final class Assert {

    private Assert() {
    }

    public static void notNull(String name, Object value) {
        Preconditions.checkNotNull(name, value);
    }
}

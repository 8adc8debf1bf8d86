/*
 * Static argument check that hands the name and value on to Preconditions.checkNotNull.
 */
package com.quadalin.esi.common;

import com.quadalin.esi.helper.check.Preconditions;

/**
 * Argument checks; see helper.check.Preconditions.
 */
public final class Checks {

    private Checks() {
    }

    /**
     * The name comes first and the value second, the same order the delegate takes.
     */
    public static void notNull(String name, Object value) {
        Preconditions.checkNotNull(name, value);
    }
}

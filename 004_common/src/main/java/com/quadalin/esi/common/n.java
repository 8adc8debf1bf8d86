package com.quadalin.esi.common;

import com.quadalin.esi.helper.check.Preconditions;

import java.util.Collection;

/**
 * Argument checks; see helper.check.Preconditions.
 */
public final class n {

    private n() {
    }

    public static void a(String name, Object value) {
        Preconditions.checkNotNull(name, value);
    }

    public static void a(Collection<?> values) {
        Preconditions.checkNoNullElements(values);
    }
}

/*
 * Null and null-element checks, each forwarded to helper.check.Preconditions.
 */
package com.quadalin.esi.helper.validation;

import com.quadalin.esi.helper.check.Preconditions;

import java.util.Collection;

/**
 * Argument checks; see helper.check.Preconditions.
 */
public final class Validation {

    private Validation() {
    }

    public static void check(String name, Object value) {
        Preconditions.checkNotNull(name, value);
    }

    public static void check(Collection<?> values) {
        Preconditions.checkNoNullElements(values);
    }

    /**
     * Overload resolution picks check(String, Object) for check("a", null), so this varargs form
     * is used only when no fixed-arity overload applies.
     */
    public static void check(Object... values) {
        Preconditions.checkNotNull(values);
    }
}

package com.quadalin.esi.helper.util;

import java.util.Collection;
import java.util.stream.Collectors;

/**
 * String helpers.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /** Returns the prefix followed by the items joined with the separator. */
    public static String join(String prefix, Collection<?> items, String separator) {
        return items.stream().map(String::valueOf).collect(Collectors.joining(separator, prefix, ""));
    }
}

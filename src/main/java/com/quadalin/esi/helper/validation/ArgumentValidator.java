/*
 * Null, emptiness, element and type checks, each forwarded to helper.check.Preconditions.
 */
package com.quadalin.esi.helper.validation;

import com.quadalin.esi.helper.check.Preconditions;

import java.util.List;
import java.util.Map;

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

    public static void checkNotEmpty(String name, String value) {
        Preconditions.checkNotEmpty(name, value);
    }

    /**
     * A null list throws with collection must not be null; a null element throws with collection
     * must not contain null.
     */
    public static void checkList(List<?> values) {
        Preconditions.checkNoNullElements(values);
    }

    /**
     * Only the map itself is checked; its keys and values are not inspected.
     */
    public static void validate(String name, Map<?, ?> values) {
        Preconditions.checkNotNull(name, values);
    }

    /**
     * Returns the object typed as T, or throws IllegalArgumentException naming the expected and
     * actual class.
     */
    public static <T> T cast(Object object, Class<T> type) {
        return Preconditions.cast(object, type);
    }
}

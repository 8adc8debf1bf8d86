package com.quadalin.esi.core.msg.info;

import java.util.ArrayList;
import java.util.List;

/**
 * Provide utilities for building raw type data.
 */
public class RawTypeUtil {

    /**
     * Returns a new ArrayList holding the given elements; empty if the array is null.
     */
    @SafeVarargs
    @SuppressWarnings("varargs")
    public static <T> ArrayList<T> asArrayList(final T... elements) {
        final ArrayList<T> result = new ArrayList<>();
        if (elements != null) {
            // Sizes the list once up front, so adding the elements never grows it again.
            result.ensureCapacity(elements.length);
            for (final T current : elements) {
                result.add(current);
            }
        }
        return result;
    }

    /**
     * Returns the given list itself if its class is exactly ArrayList, a copy of it otherwise,
     * or null if the list is null.
     *
     * @param list the source list, may be null
     * @return an ArrayList with the same elements, or null
     */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> toArrayList(final List<T> list) {
        final ArrayList<T> result;
        if (list == null) {
            result = null;
        } else if (list.getClass() == ArrayList.class) {
            // The caller gets the same instance, so later changes show in the source list too.
            // Subclasses of ArrayList fail the exact class test and are copied.
            result = (ArrayList<T>) list;
        } else {
            result = new ArrayList<T>(list);
        }
        return result;
    }

    /**
     * Always copies the given list into a new ArrayList; returns null if the list is null.
     */
    public static <T> ArrayList<T> toArrayListUnconditionally(final List<T> list) {
        final ArrayList<T> result;
        if (list == null) {
            result = null;
        } else {
            // The copy is shallow: the elements are shared with the source list.
            result = new ArrayList<T>(list);
        }
        return result;
    }
}

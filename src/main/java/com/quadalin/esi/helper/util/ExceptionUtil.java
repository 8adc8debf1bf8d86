package com.quadalin.esi.helper.util;

/**
 * Cause-chain helpers.
 */
public final class ExceptionUtil {

    private ExceptionUtil() {
    }

    /**
     * Throws the first throwable in the cause chain of {@code throwable} (itself included) that is
     * an instance of {@code type}; returns normally when there is none.
     */
    public static <X extends Throwable> void throwIfInstanceOf(Class<X> type, Throwable throwable) throws X {
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            if (type.isInstance(t)) {
                throw type.cast(t);
            }
        }
    }
}

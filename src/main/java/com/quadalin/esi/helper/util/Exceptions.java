package com.quadalin.esi.helper.util;

/**
 * Rethrows checked exceptions unchecked.
 */
public final class Exceptions {

    private Exceptions() {
    }

    /**
     * Throws the throwable itself when it is unchecked, else wraps it in a RuntimeException. The
     * return type only lets callers write {@code throw Exceptions.propagate(t)}.
     */
    public static RuntimeException propagate(Throwable throwable) {
        if (throwable instanceof RuntimeException) {
            throw (RuntimeException) throwable;
        }
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        throw new RuntimeException(throwable);
    }
}

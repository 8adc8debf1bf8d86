package com.quadalin.esi.common.util.callbacks;

/**
 * A consumer that throws {@link Exception} when consumes a value.
 * @param <T> type of consumed elements
 * @see java.util.function.Consumer
 */
public interface ThrowingConsumer<T> {

    /**
     * Consumes an element or throws.
     * @param value element
     * @throws Exception
     */
    void accept(T value) throws Exception;
}

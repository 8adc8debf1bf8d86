package com.quadalin.esi.common.util.metrics;

/**
 * Handles from MetricsFacade are either backed by the registry or the shared no-op, whose count is
 * always 0.
 */
public interface CounterHandle {

    /**
     * Increments the counter by one.
     */
    void increment();

    /**
     * Increments the counter by given number.
     *
     * @param n the amount by which the counter will be increased
     */
    void add(long n);

    /**
     * Decrements the counter by one.
     */
    void decrement();

    /**
     * Decrements the counter by given number.
     *
     * @param n the amount by which the counter will be decreased
     */
    void subtract(long n);

    /**
     * Returns current value of counter.
     *
     * @return the counter's current value
     */
    long getCount();
}

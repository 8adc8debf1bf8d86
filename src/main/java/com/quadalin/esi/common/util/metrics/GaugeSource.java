package com.quadalin.esi.common.util.metrics;

/**
 * Source of a value for a gauge.
 */
public interface GaugeSource<T> {

    /**
     * Get current value for Gauge.
     *
     * @return the gauge's current value
     */
    T getValue();
}

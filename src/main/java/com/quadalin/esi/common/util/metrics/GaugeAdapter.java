/*
 * Exposes a GaugeSource as a Codahale Gauge so MetricsFacade can register it; each read asks the
 * source again.
 */
package com.quadalin.esi.common.util.metrics;

import com.codahale.metrics.Gauge;

class GaugeAdapter implements Gauge {

    private final GaugeSource gauge;

    GaugeAdapter(GaugeSource gauge) {
        this.gauge = gauge;
    }

    @Override
    public Object getValue() {
        return this.gauge.getValue();
    }


}

/*
 * Timer handle that looks up its Codahale timer by name in the registry on every call, creating it
 * on first use, so handles sharing a name feed one timer.
 */
package com.quadalin.esi.common.util.metrics;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.Timer;
import com.quadalin.esi.helper.util.Arguments;

import java.util.concurrent.TimeUnit;

class RegistryTimer implements TimerHandle {

    private final String name;
    private final MetricRegistry registry;

    RegistryTimer(String forName, MetricRegistry withRegistry) {
        Arguments.checkNotEmpty("name",forName);
        Arguments.checkNotNull("metricRegistry",withRegistry);
        this.name = forName;
        this.registry = withRegistry;
    }

    Timer timer() {
        return registry.timer(name);
    }

    @Override
    public TimerHandle.TimerSample startTiming() {
        // The clock starts now; the elapsed time is recorded only when the returned sample is
        // stopped.
        Timer.Context context = timer().time();
        return new TimerSampleAdapter(context);
    }

    @Override
    public void record(long duration) {
        // The value is taken as nanoseconds, matching the TimerHandle contract.
        timer().update(duration, TimeUnit.NANOSECONDS);
    }

}

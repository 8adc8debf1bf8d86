/*
 * Wraps a Codahale Timer.Context as a TimerSample; stop records the elapsed time into the timer
 * and returns it in nanoseconds.
 */
package com.quadalin.esi.common.util.metrics;

import com.codahale.metrics.Timer;

class TimerSampleAdapter implements TimerHandle.TimerSample {

    private final Timer.Context context;

    TimerSampleAdapter(Timer.Context context) {
        this.context = context;
    }

    @Override
    public long stop() {
        return context.stop();
    }

}

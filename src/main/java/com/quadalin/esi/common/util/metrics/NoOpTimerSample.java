/*
 * Timer sample that records nothing; stop always returns 0.
 */
package com.quadalin.esi.common.util.metrics;

class NoOpTimerSample implements TimerHandle.TimerSample {

    @Override
    public long stop() {
        return 0;
    }

}

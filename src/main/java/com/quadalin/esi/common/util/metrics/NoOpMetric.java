/*
 * Handle that MetricsFacade returns when metrics are disabled or handle creation fails. Counting
 * and recording do nothing, getCount always returns 0, and startTiming always returns the same
 * shared sample, whose stop returns 0.
 */
package com.quadalin.esi.common.util.metrics;

class NoOpMetric implements TimerHandle, CounterHandle {

    /**
     * One sample is reused by every startTiming call because it holds no state.
     */
    private NoOpTimerSample noOpSample = new NoOpTimerSample();

    @Override
    public TimerHandle.TimerSample startTiming() {
        return this.noOpSample;
    }

    @Override
    public void increment() {
        // No-Op
    }

    @Override
    public void add(long n) {
        // No-Op
    }

    @Override
    public void decrement() {
        // No-Op
    }

    @Override
    public void subtract(long n) {
        // No-Op
    }

    @Override
    public long getCount() {
        return 0;
    }

    @Override
    public void record(long duration) {
        // No-Op
    }

}

package com.quadalin.esi.common.util.metrics;

/**
 * Performance timer, which is based on a measure of the elapsed time for a
 * process, measured from a certain point in time to now.
 */
public interface TimerHandle {

    /**
     * Starts recording the elapsed-time.
     * 
     * @return <code>TimerSample</code> that can be stopped later 
     */
    TimerSample startTiming();

    /**
     * Records a duration.
     * 
     * @param nanos the length of the duration in nanoseconds
     */
    void record(long nanos);

    /**
     * Holds a recorded start time and provides an easy way to stop
     * and record elapsed time.
     */
    public interface TimerSample {

        /**
         * Records value since timer start was called.
         * 
         * @return the elapsed measured value
         */
        long stop();

    }
}

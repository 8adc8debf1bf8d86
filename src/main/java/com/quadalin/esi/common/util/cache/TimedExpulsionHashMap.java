/*
 * A HashMap whose entries are removed a fixed delay after their last put or successful get. Each
 * put or hit cancels the key's pending ScheduledFuture, recorded in pendingExpulsions, and
 * schedules a new ExpulsionTask on one executor shared by all instances. When the task fires, it
 * removes the entry while holding the map's monitor. put, get and remove are synchronized on the
 * map and the task locks the same monitor, so the values and pendingExpulsions are changed
 * together. Bulk put, putIfAbsent, entrySet and keySet throw UnsupportedOperationException.
 */
package com.quadalin.esi.common.util.cache;

import com.quadalin.esi.common.util.NamedThreadFactory;
import com.quadalin.esi.common.util.ThreadPoolSizing;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hash map that removes each entry after a fixed delay since it was last put or read.
 *
 * @param <K> key type
 * @param <V> value type
 */
public class TimedExpulsionHashMap<K, V> extends HashMap<K, V> {

    private static final long serialVersionUID = 1L;

    private static final Logger log = LoggerFactory.getLogger(TimedExpulsionHashMap.class);

    //this thread pool does host the timer thread(s) that will on event (timeout) remove the stored object and further cancel the current handler
    private static final int workerPoolSize = ThreadPoolSizing.getPoolSize(ThreadPoolKeys.TIMED_EXPULSION_POOL_SIZE_KEY);
    /**
     * Static, so one pool serves every instance; it is sized from configuration and its threads
     * are named after this class.
     */
    private static final ScheduledThreadPoolExecutor expulsionExecutor = new ScheduledThreadPoolExecutor(workerPoolSize,
            new NamedThreadFactory(TimedExpulsionHashMap.class.getSimpleName()));

    static {
        // Cancelled futures leave the work queue at once, so restarting the timer on every access
        // does not pile up dead tasks.
        expulsionExecutor.setRemoveOnCancelPolicy(true);
    }

    /**
     * Holds at most one pending future per key; it is touched only from synchronized methods or
     * inside the task's synchronized block.
     */
    private final Map<K, ScheduledFuture<?>> pendingExpulsions = new HashMap<>();
    private final long expulsionDelayMillis;

    public TimedExpulsionHashMap(long expulsionDelayMillis) {
        this.expulsionDelayMillis = expulsionDelayMillis;
    }

    @Override
    public synchronized V put(K key, V value) {
        // The old timer is cancelled before the new one is scheduled, so a re-put pushes expulsion
        // back; e.g. with a 1000 ms delay, puts at t=0 and t=800 expel the entry at about t=1800.
        V ret = super.put(key, value);
        cancelExpulsion(key);
        scheduleExpulsion(key);
        log.debug("Object of type {} added; size now {}", value == null ? null : value.getClass().getSimpleName(), this.size());
        return ret;
    }

    private void scheduleExpulsion(K key) {
        ExpulsionTask expulsionTask = new ExpulsionTask(key);
        ScheduledFuture<?> newExpulsionFuture = TimedExpulsionHashMap.expulsionExecutor.schedule(expulsionTask,
                this.expulsionDelayMillis, TimeUnit.MILLISECONDS);
        this.pendingExpulsions.put(key, newExpulsionFuture);
        log.debug("Scheduled expulsion task for key {}", key);
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized V get(Object key) {
        // On a miss the key's timer is cancelled and none is scheduled; on a hit the countdown
        // restarts from now.
        cancelExpulsion((K) key);
        V value = super.get(key);
        if (value != null) {
            scheduleExpulsion((K) key);
        }
        return value;
    }

    /** not supported on this object */
    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
        throw new UnsupportedOperationException("TimedExpulsionHashMap.putAll");
    }

    /** not supported on this object */
    @Override
    public V putIfAbsent(K key, V value) {
        throw new UnsupportedOperationException("TimedExpulsionHashMap.putIfAbsent");
    }

    @Override
    public Set<java.util.Map.Entry<K, V>> entrySet() {
        throw new UnsupportedOperationException("TimedExpulsionHashMap.entrySet");
    }

    @Override
    public Set<K> keySet() {
        throw new UnsupportedOperationException("TimedExpulsionHashMap.keySet");
    }

    private void cancelExpulsion(K key) {
        ScheduledFuture<?> expulsionFuture = this.pendingExpulsions.remove(key);
        if (expulsionFuture != null) {
            expulsionFuture.cancel(true);
            log.debug("Removed/canceled expulsion future task for key {}", key);
        }
    }

    @Override
    public synchronized V remove(Object key) {
        // The timer is cancelled only when a non-null value was removed.
        V ret = super.remove(key);
        if (ret != null) {
            @SuppressWarnings("unchecked")
            K k = (K) key;
            cancelExpulsion(k);
            log.debug("Object for key {} removed; size now {}", key, this.size());
        }
        return ret;
    }

    /**
     * Executes expulsion after the timer expires. Removes the stored object, removes the associated
     * future task and logs warning message.
     */
    private class ExpulsionTask extends TimerTask {

        private final K key;

        ExpulsionTask(K key) {
            this.key = key;
        }

        @Override
        public void run() {
            // Holds the same monitor as put, get and remove, so the removal and the cleanup of
            // pendingExpulsions happen as one step with respect to those methods.
            synchronized (TimedExpulsionHashMap.this) {
                V expelledObject = TimedExpulsionHashMap.this.remove(this.key);
                if (expelledObject != null) {
                    log.warn("Expelled value of type {} for key {}", expelledObject.getClass().getSimpleName(), key);
                }
                // remove cancels the future only when it found a value, so this call drops the
                // key's pending entry even when nothing was removed.
                cancelExpulsion(this.key);
            }
        }
    }
}

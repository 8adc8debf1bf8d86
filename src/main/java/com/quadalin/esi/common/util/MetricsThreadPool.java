/*
 * Fixed-size thread pool that publishes metrics and limits backlog. Each submit call takes a queue
 * permit, blocking while none is free. beforeExecute returns the permit when a worker picks up the
 * task. Per-task timers start in beforeExecute and stop in afterExecute, shared through taskTimers
 * keyed by the task Runnable. Gauges report active tasks, queued tasks and callers blocked waiting
 * for a permit.
 */
package com.quadalin.esi.common.util;

import com.quadalin.esi.common.util.metrics.GaugeSource;
import com.quadalin.esi.common.util.metrics.MetricsFacade;
import com.quadalin.esi.common.util.metrics.TimerHandle;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MetricsThreadPool
    extends ThreadPoolExecutor
{
    private final String poolName;
    private final Semaphore queuePermits;

    private final Semaphore threadPermits;
    /**
     * Concurrent map, because many worker threads start and stop timers at once.
     */
    private final Map<Runnable, TimerHandle.TimerSample> taskTimers;

    /**
     * Counts threads currently inside acquireQueuePermit and feeds the CurrentlyBlockedThreads
     * gauge.
     */
    private final AtomicInteger blockedThreadCount = new AtomicInteger(0);

    public MetricsThreadPool(String name, int threadPermits, int queuePermits, ThreadFactory threadFactory)
    {
        // Core and maximum size are both threadPermits, and the work queue is unbounded. The
        // queuePermits semaphore, not queue capacity, limits how many submitted tasks may wait.
        super(threadPermits, threadPermits, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
            threadFactory);

        this.poolName = name;
        this.queuePermits = new Semaphore(queuePermits);
        this.threadPermits = new Semaphore(threadPermits);

        // Create metrics
        MetricsFacade.registerGauge(new GaugeSource<Integer>()
        {
            @Override
            public Integer getValue()
            {
                return getActiveCount();
            }
        }, "Metrics", "ThreadPools", name, "ActiveTasks");

        MetricsFacade.registerGauge(new GaugeSource<Integer>()
        {
            @Override
            public Integer getValue()
            {
                return getQueue().size();
            }
        }, "Metrics", "ThreadPools", name, "PendingTasks");

        MetricsFacade.registerGauge(new GaugeSource<Integer>()
        {
            @Override
            public Integer getValue()
            {
                return blockedThreadCount.get();
            }
        }, "Metrics", "ThreadPools", name, "CurrentlyBlockedThreads");

        this.taskTimers = new ConcurrentHashMap<>();
    }

    private void acquireQueuePermit()
    {
        boolean acquired = false;
        boolean interrupted = false;
        // On interrupt it records the fact and tries again, so submit never gives up without a
        // permit. The counter goes up and down on every attempt through the finally block.
        while (!acquired)
        {
            try
            {
                blockedThreadCount.incrementAndGet();
                queuePermits.acquire();
                acquired = true;
            }
            catch (InterruptedException ex)
            {
                // Remember the interrupt and keep on.
                interrupted = true;
            }
            finally
            {
                blockedThreadCount.decrementAndGet();
            }
        }
        if (interrupted)
        {
            // Restores the interrupt flag swallowed above, so the caller can still see that it was
            // interrupted.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public <T> Future<T> submit(Callable<T> task)
    {
        this.acquireQueuePermit();
        try
        {
            return super.submit(task);
        }
        catch (RuntimeException ex)
        {
            // If the parent submit throws, for example a rejection after shutdown, the permit goes
            // back so a failed submission does not shrink capacity.
            queuePermits.release();
            throw ex;
        }
    }

    @Override
    public Future<?> submit(Runnable task)
    {
        this.acquireQueuePermit();
        try
        {
            return super.submit(task);
        }
        catch (RuntimeException ex)
        {
            queuePermits.release();
            throw ex;
        }
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result)
    {
        this.acquireQueuePermit();
        try
        {
            return super.submit(task, result);
        }
        catch (RuntimeException ex)
        {
            queuePermits.release();
            throw ex;
        }
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r)
    {
        // The permit is held from submit until a worker starts the task. With queuePermits 10,
        // once 10 submitted tasks are still waiting to start, the 11th submit blocks.
        queuePermits.release();
        // This semaphore has as many permits as the pool has threads and is released in
        // afterExecute, so each worker normally gets one at once.
        threadPermits.acquireUninterruptibly();
        // Keyed by the Runnable the pool runs, which is the same object afterExecute receives, so
        // the matching timer can be found and stopped.
        taskTimers.put(r, MetricsFacade.createTimer("Metrics", "ThreadPools", poolName, "CompletedTasks")
            .startTiming());
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t)
    {
        try
        {
            super.afterExecute(r, t);
        }
        finally
        {
            // Done in finally so the thread permit and the timer entry are released even if the
            // parent afterExecute throws.
            threadPermits.release();
            taskTimers.remove(r).stop();
        }
    }

    /**
     * Returns the live semaphore, so permit changes made through it affect submission limits
     * directly.
     */
    public Semaphore getQueuePermits()
    {
        return queuePermits;
    }
}

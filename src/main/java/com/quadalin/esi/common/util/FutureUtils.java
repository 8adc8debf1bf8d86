/*
 * Helpers for waiting on Futures that strip ExecutionException wrapping, so callers see the
 * underlying failure. Callers can wait for one future, for all with cancel-on-first-failure, or
 * for all while collecting failures.
 */
package com.quadalin.esi.common.util;

import com.quadalin.esi.helper.util.Exceptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class FutureUtils
{
    public static <V> V getOrThrow(Future<V> future)
    {
        try
        {
            return future.get();
        }
        catch (Exception e)
        {
            // Every checked exception from get, including interruption, is passed to
            // Exceptions.propagate after unwrapping.
            throw Exceptions.propagate(rootCause(e));
        }
    }

    public static void awaitAll(List<Future<?>> futures)
    {
        Exception tmpRslt = null;
        // Waits in list order and stops at the first failure. Later futures are not waited on but
        // are cancelled below.
        for (Future<?> future : futures)
        {
            try
            {
                future.get();
            }
            catch (Exception e)
            {
                tmpRslt = e;
                break;
            }
        }

        if (tmpRslt != null)
        {
            // Cancels every future in the list, including ones that already finished, before
            // rethrowing the root cause.
            cancelAll(futures);
            throw Exceptions.propagate(rootCause(tmpRslt));
        }
    }

    /**
     * Unlike awaitAll, waits on every future. It returns failures in list order and an empty list
     * if all succeeded.
     */
    public static <V> List<Throwable> collectFailures(List<Future<V>> futures)
    {
        List<Throwable> fails = new ArrayList<>();
        for (Future<V> future : futures)
        {
            try
            {
                future.get();
            }
            catch (Exception e)
            {
                fails.add(rootCause(e));
            }
        }

        return fails;
    }

    public static Throwable rootCause(Throwable throwable)
    {
        // Peels off nested ExecutionExceptions only. An ExecutionException wrapping an
        // ExecutionException wrapping an IOException yields the IOException; other wrapper types
        // are left as is.
        while (throwable instanceof ExecutionException)
        {
            throwable = throwable.getCause();
        }

        return throwable;
    }

    public static void cancelAll(List<Future<?>> futures)
    {
        for (Future<?> future : futures)
        {
            try
            {
                // Passing true interrupts a running task. Any exception from one cancel is
                // swallowed so the remaining futures are still cancelled.
                future.cancel(true);
            }
            catch (Exception e)
            {
                // do nothing
            }
        }
    }
}

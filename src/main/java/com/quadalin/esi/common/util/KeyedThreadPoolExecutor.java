package com.quadalin.esi.common.util;

import com.quadalin.esi.helper.util.Arguments;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Dispatches tasks to a pool of threads which execute them in parallel, except all tasks for the
 * same key are executed sequentially in their order of submission.
 * 
 * Methods submit and execute have been overridden to *not* be usable without a key. They
 * will throw an UnsupportedOperationException exception. They have been explicitly left overriden
 * so that a keyed task submission is enforced.
 * 
 * For the keyed submission methods, Java's default rejection policy is used (see
 * ThreadPoolExecutor).
 * 
 * @param <K> - key type
 */
public class KeyedThreadPoolExecutor<K>
    extends ThreadPoolExecutor
{
    private class KeyedTask<V>
        extends FutureTask<V>
    {
        private final K key;

        public KeyedTask(K key, Callable<V> cc)
        {
            super(cc);
            this.key = key;
        }

        public KeyedTask(K key, Runnable r, V result)
        {
            super(r, result);
            this.key = key;
        }
    }

    private final KeyedLocks<K> keyLocks;
    private final Map<K, LinkedBlockingQueue<KeyedTask<?>>> keyQueues = new ConcurrentHashMap<>();

    public KeyedThreadPoolExecutor(int poolSize, long keepAliveTimeMillis, TimeUnit unit,
                                   ThreadFactory factory)
    {
        super(poolSize, poolSize, keepAliveTimeMillis, unit, new LinkedBlockingQueue<Runnable>(), factory);
        allowCoreThreadTimeOut(keepAliveTimeMillis > 0);
        keyLocks = new KeyedLocks<>();
    }

    public KeyedThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTimeMillis,
                                   TimeUnit unit, ThreadFactory factory)
    {
        super(corePoolSize, maximumPoolSize, keepAliveTimeMillis, unit, new LinkedBlockingQueue<Runnable>(),
            factory);
        allowCoreThreadTimeOut(keepAliveTimeMillis > 0);
        keyLocks = new KeyedLocks<>();
    }

    @Override
    public <T> Future<T> submit(Callable<T> task)
    {
        throw new UnsupportedOperationException("please use submit(K key, Callable<T> task)");
    }

    @Override
    public Future<?> submit(Runnable task)
    {
        throw new UnsupportedOperationException("please use submit(K key, Runnable task)");
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result)
    {
        throw new UnsupportedOperationException("please use submit(K key, Runnable task, T result)");
    }

    @Override
    public void execute(Runnable command)
    {
        throw new UnsupportedOperationException("please use execute(K key, Runnable command)");
    }

    public <T> Future<T> submitKeyed(K key, Callable<T> task)
    {
        Arguments.checkNotNull("key", key);
        Arguments.checkNotNull("task", task);
        KeyedTask<T> taskFuture = new KeyedTask<>(key, task);
        enqueue(taskFuture);
        return taskFuture;
    }

    public Future<?> submitKeyed(K key, Runnable task)
    {
        Arguments.checkNotNull("key", key);
        Arguments.checkNotNull("task", task);
        KeyedTask<?> taskFuture = new KeyedTask<>(key, task, null);
        enqueue(taskFuture);
        return taskFuture;
    }

    public <T> Future<T> submitKeyed(K key, Runnable task, T result)
    {
        Arguments.checkNotNull("key", key);
        Arguments.checkNotNull("task", task);
        KeyedTask<T> taskFuture = new KeyedTask<>(key, task, result);
        enqueue(taskFuture);
        return taskFuture;
    }

    public void executeKeyed(K key, Runnable command)
    {
        Arguments.checkNotNull("key", key);
        Arguments.checkNotNull("command", command);
        KeyedTask<?> taskFuture = new KeyedTask<>(key, command, null);
        enqueue(taskFuture);
    }

    private void executeNow(Runnable command)
    {
        super.execute(command);
    }

    private void enqueue(KeyedTask<?> task)
    {
        K key = task.key;
        keyLocks.lock(key);
        try
        {
            LinkedBlockingQueue<KeyedTask<?>> keyQueue = keyQueues.get(key);
            if (keyQueue == null)
            {
                // there are no previously enqueued tasks: put this task on the queue and run it
                keyQueue = new LinkedBlockingQueue<>();
                keyQueues.put(key, keyQueue);
            }
            try
            {
                keyQueue.offer(task);
                if (keyQueue.size() == 1)
                {
                    // Run immediately only if the newly enqueued request is
                    // at the head of the queue, otherwise wait until the task in front of it
                    // completes
                    executeNow(task);
                }
            }
            catch (UnsupportedOperationException e)
            {
                throw e;
            }
        }
        finally
        {
            keyLocks.unlock(key);
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t)
    {
        super.afterExecute(r, t);
        KeyedTask<?> task = (KeyedTask<?>)r;
        K key = task.key;
        keyLocks.lock(key);
        try
        {
            LinkedBlockingQueue<KeyedTask<?>> keyQueue = keyQueues.get(key);
            if (keyQueue == null || keyQueue.peek() != task)
            {
                // the key has been drained meanwhile
                return;
            }

            keyQueue.poll();
            KeyedTask<?> next = keyQueue.peek();
            try
            {
                if (next != null)
                {
                    // get out the next enqueued request, execute it
                    executeNow(next);
                }
            }
            catch (UnsupportedOperationException e)
            {
                throw e;
            }
        }
        finally
        {
            keyLocks.unlock(key);
        }
    }

    public void drainKey(K key)
    {
        Arguments.checkNotNull("key", key);
        LinkedBlockingQueue<KeyedTask<?>> waitingClone = null;
        keyLocks.lock(key);
        try
        {
            LinkedBlockingQueue<KeyedTask<?>> keyQueue = keyQueues.get(key);
            if (keyQueue == null)
            {
                return;
            }
            // start all waiting tasks at once; the first one in the list is already running
            {
                boolean first = true;
                for (KeyedTask<?> tf : keyQueue)
                {
                    if (first)
                    {
                        first = false;
                        continue;
                    }
                    executeNow(tf);
                }
            }
            waitingClone = new LinkedBlockingQueue<>(keyQueue);
            keyQueue.clear();
            keyQueues.remove(key);
        }
        finally
        {
            keyLocks.unlock(key);
        }
        // wait for all waiting tasks
        for (KeyedTask<?> tf : waitingClone)
        {
            try
            {
                tf.get();
            }
            catch (Exception e)
            {
                // do nothing
            }
        }
    }
}

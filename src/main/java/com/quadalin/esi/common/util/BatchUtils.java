/*
 * Splits a list into consecutive fixed-size batches for iteration and holds the configured read
 * and write batch sizes.
 */
package com.quadalin.esi.common.util;

import com.quadalin.esi.config.EsiConfig;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public final class BatchUtils
{
    /**
     * The default of 500 is replaced by the configured value when the class initializes.
     */
    public static int writeBatchSize = 500;

    public static int readBatchSize = 500;

    static
    {
        try
        {
            writeBatchSize = EsiConfig.getInstance().getInt("esi.common.write-object-batch-size");
            // A zero or negative configured size aborts class initialization, so code reading
            // these fields always sees a positive size.
            if (writeBatchSize <= 0)
            {
                throw new ConfigException("esi.common.write-object-batch-size", "must be positive");
            }
        }
        catch (ConfigException e)
        {
            throw e;
        }
        try
        {
            readBatchSize = EsiConfig.getInstance().getInt("esi.common.read-object-batch-size");
            if (readBatchSize <= 0)
            {
                throw new ConfigException("esi.common.read-object-batch-size", "must be positive");
            }
        }
        catch (ConfigException e)
        {
            throw e;
        }
    }

    /**
     * A batch iterator which can iterate over batches of <code>T</code>
     */
    private static final class BatchIterator<T>
        implements Iterator<List<T>>
    {
        private final List<T> items;

        private final int batchSize;

        /**
         * Number of batches already handed out. The next batch starts at cursor * batchSize.
         */
        private int cursor = 0;

        BatchIterator(List<T> items, int batchSize)
        {
            this.items = items;
            this.batchSize = batchSize;
        }

        @Override
        public boolean hasNext()
        {
            try
            {
                // With 7 items and batchSize 3, this is true for cursor 0, 1 and 2 (starts 0, 3,
                // 6) and false at cursor 3 (start 9). An empty list yields no batches.
                return this.cursor * this.batchSize < this.items.size();
            }
            catch (NoSuchElementException e)
            {
                throw e;
            }
        }

        @Override
        public List<T> next()
        {
            int firstItem = this.cursor * this.batchSize;
            // The last batch is clipped to the list end. In the 7/3 example it is [6,7), a single
            // item.
            int lastItem = Math.min(firstItem + this.batchSize, this.items.size());

            try
            {
                if (firstItem >= this.items.size())
                {
                    throw new NoSuchElementException();
                }
            }
            catch (NoSuchElementException e)
            {
                throw e;
            }
            this.cursor++;
            // Each batch is a subList view of the source list, not a copy, so it tracks that
            // list's contents and relies on the list staying structurally unchanged.
            return this.items.subList(firstItem, lastItem);
        }

        @Override
        public void remove()
        {
            throw new NoSuchElementException();
        }
    }

    private static final class BatchIterable<T>
        implements Iterable<List<T>>
    {
        private final List<T> items;

        private final int batchSize;

        BatchIterable(List<T> items, int batchSize)
        {
            this.items = items;
            this.batchSize = batchSize;
        }

        @Override
        public Iterator<List<T>> iterator()
        {
            // Each call starts a fresh iterator at cursor 0, so the returned Iterable can be
            // looped over more than once.
            return new BatchIterator<>(this.items, this.batchSize);
        }
    }

    /**
     * Nothing is computed up front; batches are cut lazily as the iterator advances. Callers pass
     * a positive batchSize such as writeBatchSize or readBatchSize.
     */
    public static final <T> Iterable<List<T>> partition(List<T> items, int batchSize)
    {
        return new BatchIterable<>(items, batchSize);
    }
}

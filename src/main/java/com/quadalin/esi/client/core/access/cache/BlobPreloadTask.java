/*
 * Callable that fetches one blob over the loader's "blob" stream through a BlobCacher receiver and
 * yields its id once the transfer returns.
 */
package com.quadalin.esi.client.core.access.cache;

import com.quadalin.esi.client.core.transfer.BlobCacher;
import com.quadalin.esi.emf.store.cache.BlobCache;

import java.util.UUID;
import java.util.concurrent.Callable;

class BlobPreloadTask implements Callable<UUID>
{
    private final UUID blobId;
    final CacheLoader loader;

    BlobPreloadTask(CacheLoader loader, UUID blobId)
    {
        this.loader = loader;
        this.blobId = blobId;
    }

    @Override
    public UUID call() throws Exception
    {
        // The cache is read from the loader when the task runs, not fixed when the task is built.
        BlobCache blobCache = loader.getBlobCache();
        BlobCacher receiver = new BlobCacher(blobCache, this.blobId);
        loader.receiveStream("blob", this.blobId, receiver);
        return this.blobId;
    }
}

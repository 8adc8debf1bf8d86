/*
 * Callable that pulls one blob over the loader's "blob" stream into a given BlobCache through a
 * BlobCacher receiver, then yields the blob id.
 */
package com.quadalin.esi.client.core.access.cache;

import com.quadalin.esi.client.core.transfer.BlobCacher;
import com.quadalin.esi.emf.store.cache.BlobCache;

import java.util.UUID;
import java.util.concurrent.Callable;

class BlobCacheTask implements Callable<UUID>
{
    private final UUID blobId;
    private final BlobCache blobCache;
    final CacheLoader loader;

    BlobCacheTask(CacheLoader loader, BlobCache blobCache, UUID blobId)
    {
        this.loader = loader;
        this.blobCache = blobCache;
        this.blobId = blobId;
    }

    @Override
    public UUID call() throws Exception
    {
        BlobCacher receiver = new BlobCacher(this.blobCache, this.blobId);
        loader.receiveStream("blob", this.blobId, receiver);
        // Reached only after receiveStream returns; any exception it throws leaves call instead,
        // so no id is returned for a failed transfer.
        return this.blobId;
    }
}

/*
 * Callable that receives a batch of small blobs over the loader's "small_blob" stream, keyed by
 * the raw list of blob infos, into a BlobCache through one MultiBlobCacher.
 */
package com.quadalin.esi.client.core.access.cache;

import com.quadalin.esi.client.core.transfer.MultiBlobCacher;
import com.quadalin.esi.emf.store.cache.BlobCache;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

class SmallBlobsTask implements Callable<List<UUID>>
{
    private final BlobCache blobCache;
    private final List blobInfos;
    final CacheLoader loader;

    SmallBlobsTask(CacheLoader loader, BlobCache blobCache, List ids)
    {
        this.loader = loader;
        this.blobCache = blobCache;
        this.blobInfos = ids;
    }

    @Override
    public List<UUID> call() throws Exception
    {
        MultiBlobCacher receiver = new MultiBlobCacher(this.blobCache, this.blobInfos);
        loader.receiveStream("small_blob", blobInfos, receiver);
        
        // Always null: success shows only as a normal return, failure as an exception from
        // receiveStream.
        return null;
    }
}

/*
 * Callable that sends a batch of small blobs, described by a raw List of blob infos, over the
 * loader's "small_blob" stream through a BlobSender.
 */
package com.quadalin.esi.client.core.access.cache;

import com.quadalin.esi.client.core.transfer.BlobSender;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

class SmallBlobSendTask implements Callable<List<UUID>>
{
    private final List blobInfos;
    private final BlobSender blobSender;
    final CacheLoader loader;

    SmallBlobSendTask(CacheLoader loader, List blobInfos, BlobSender blobSender)
    {
        this.loader = loader;
        this.blobInfos = blobInfos;
        this.blobSender = blobSender;
    }

    @Override
    public List<UUID> call() throws Exception
    {
        CacheLoader.sendStream(this.loader, "small_blob", this.blobInfos, this.blobSender);
        // The result is always null; callers learn only that the send completed or the exception
        // it threw.
        return null;
    }
}

/*
 * Callable that sends one blob to the loader's "blob" stream: it opens the blob's file in the
 * BlobCache, wraps it in a BlobStreamer bounded by a maximum buffer size, and yields the blob id
 * after the send.
 */
package com.quadalin.esi.client.core.access.cache;

import com.quadalin.esi.api.info.BlobInfo;
import com.quadalin.esi.client.core.transfer.BlobStreamer;
import com.quadalin.esi.emf.store.cache.BlobCache;

import java.io.RandomAccessFile;
import java.util.UUID;
import java.util.concurrent.Callable;

class BlobStreamTask implements Callable<UUID>
{
    private final BlobInfo blobInfo;
    private final BlobCache blobCache;
    private final int maxBufSizeInBytes;
    final CacheLoader loader;

    BlobStreamTask(CacheLoader loader, BlobInfo blobInfo, BlobCache blobCache, int maxBufSizeInBytes)
    {
        this.loader = loader;
        this.blobInfo = blobInfo;
        this.blobCache = blobCache;
        this.maxBufSizeInBytes = maxBufSizeInBytes;
    }

    @Override
    public UUID call() throws Exception
    {
        UUID id = blobInfo.getID();
        // Try-with-resources closes the file whether sendStream returns or throws, so a failed
        // send does not leave the file open.
        try (
            RandomAccessFile stream = this.blobCache.openFile(id))
        {
            BlobStreamer sender = new BlobStreamer(stream, this.blobInfo, this.maxBufSizeInBytes);
            CacheLoader.sendStream(this.loader, "blob", this.blobInfo, sender);
        }
        return id;
    }
}

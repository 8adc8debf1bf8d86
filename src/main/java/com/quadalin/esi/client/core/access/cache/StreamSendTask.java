/*
 * Callable that sends data of any stream type and key through the loader with a caller-supplied
 * StreamSender and returns the ObjectStream the sender reports afterwards.
 */
package com.quadalin.esi.client.core.access.cache;

import com.quadalin.esi.client.core.transfer.StreamSender;
import com.quadalin.esi.emf.store.cache.ObjectStream;

import java.util.concurrent.Callable;

class StreamSendTask implements Callable<ObjectStream>
{
    private final String streamType;
    private final Object key;
    private final StreamSender sender;
    final CacheLoader loader;

    StreamSendTask(CacheLoader loader, String streamType, Object key, StreamSender sender)
    {
        this.loader = loader;
        this.streamType = streamType;
        this.key = key;
        this.sender = sender;
    }

    @Override
    public ObjectStream call() throws Exception
    {
        CacheLoader.sendStream(this.loader, this.streamType, this.key, this.sender);
        // Read only after sendStream returns, so the sender has finished before its result is
        // taken.
        return this.sender.getResult();
    }
}

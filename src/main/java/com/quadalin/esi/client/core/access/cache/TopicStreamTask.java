/*
 * Callable that opens a topic stream for a key through the loader's streamManager, handing the
 * given TopicReceiver to it, and returns the opened TopicStream.
 */
package com.quadalin.esi.client.core.access.cache;

import com.quadalin.esi.stream.future.TopicReceiver;
import com.quadalin.esi.stream.future.TopicStream;

import java.util.concurrent.Callable;

class TopicStreamTask implements Callable<TopicStream>
{
    private final String topic;
    private final Object key;
    private final TopicReceiver receiver;
    final CacheLoader loader;

    TopicStreamTask(CacheLoader loader, String topic, Object key, TopicReceiver receiver)
    {
        this.loader = loader;
        this.topic = topic;
        this.key = key;
        this.receiver = receiver;
    }

    @Override
    public TopicStream call() throws Exception
    {
        // The loader's streamManager field is read directly when the task runs; the task moves no
        // data itself.
        return this.loader.streamManager.openStream(this.topic, this.key, this.receiver);
    }
}

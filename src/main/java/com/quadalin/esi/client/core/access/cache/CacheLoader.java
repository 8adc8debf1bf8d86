package com.quadalin.esi.client.core.access.cache;

import com.quadalin.esi.api.info.BlobInfo;
import com.quadalin.esi.client.core.cache.EntryCache;
import com.quadalin.esi.client.core.session.ClientSession;
import com.quadalin.esi.client.core.transfer.EObjectReceiver;
import com.quadalin.esi.core.msg.GetChangedEObjectsMsg;
import com.quadalin.esi.core.msg.GetEObjectsMsg;
import com.quadalin.esi.core.msg.info.impl.EObjectLoadResult;
import com.quadalin.esi.emf.internal.core.ModelCache;
import com.quadalin.esi.emf.store.cache.BlobCache;
import com.quadalin.esi.stream.future.SenderFuture;
import com.quadalin.esi.stream.future.TopicReceiver;
import com.quadalin.esi.stream.internal.StreamService;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the stream transfers of a session (objects and blobs from the server into the cache) on its
 * own threads; each returns a Future.
 */
public class CacheLoader {

    private final ClientSession session;
    final StreamService streamManager;
    private final EntryCache cache;
    /** Daemon threads: an idle loader must not keep the application alive. */
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "CacheLoader");
        thread.setDaemon(true);
        return thread;
    });

    public CacheLoader(ClientSession session, StreamService streamManager, ModelCache cache) {
        this.session = session;
        this.streamManager = streamManager;
        this.cache = (EntryCache) cache;
    }

    public BlobCache getBlobCache() {
        return cache.getBlobCache();
    }

    /**
     * Receives a whole stream; returns when it is complete.
     */
    void receiveStream(String topic, Object key, TopicReceiver receiver) throws Exception {
        streamManager.receive(topic, key, receiver);
    }

    /**
     * Sends a whole stream; returns when the server took it.
     */
    static void sendStream(CacheLoader loader, String topic, Object key, SenderFuture sender) throws Exception {
        loader.streamManager.send(topic, key, sender);
    }

    /**
     * Caches a blob from the "blob" stream into the current blob cache.
     */
    public Future<UUID> preloadBlob(UUID blobId) {
        return executor.submit(new BlobPreloadTask(this, blobId));
    }

    /**
     * Caches small blobs, all in one "small_blob" stream.
     */
    public Future<List<UUID>> cacheSmallBlobs(List<BlobInfo> blobInfos) {
        return executor.submit(new SmallBlobsTask(this, getBlobCache(), blobInfos));
    }

    public Future<Collection<EObjectLoadResult>> loadEObjects(GetEObjectsMsg request) {
        return executor.submit(new EObjectsTask(this, request, new EObjectReceiver("loading objects of resource "
                + request.getResourceID() + " for session " + session.getSessionID())));
    }

    public Future<Collection<EObjectLoadResult>> loadChangedEObjects(GetChangedEObjectsMsg request) {
        return executor.submit(new ChangedEObjectsTask(this, request, new EObjectReceiver("loading changed objects of resource "
                + request.getResourceID() + " for session " + session.getSessionID())));
    }
}

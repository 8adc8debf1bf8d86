/*
 * Presents a CacheManager that passes each call, with its arguments unchanged, to a second
 * CacheManager supplied when it is built, and returns that manager's result or lets its exception
 * through. It keeps no state of its own beyond that one reference, so every effect, setting and
 * listing comes from the wrapped manager. Subclasses can override single methods to change one
 * behavior while the rest keep forwarding.
 */
package com.quadalin.esi.client.core.access.cache;

import com.quadalin.esi.api.CacheManager;
import com.quadalin.esi.api.CachedStatus;
import com.quadalin.esi.api.CachingStyle;
import com.quadalin.esi.api.messages.info.IdAndRev;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * Nothing here adds checks or caching, so two wrappers around the same manager see the same cached
 * revisions, blobs and flags.
 */
public class CacheManagerDelegate implements CacheManager {

    /**
     * Set only by the constructor and never reassigned here; a null value is accepted at
     * construction but makes the first forwarded call throw NullPointerException.
     */
    private CacheManager delegate;

    /**
     * The given manager is stored by reference, so later changes to it show through this wrapper.
     */
    public CacheManagerDelegate(CacheManager manager) {
        this.delegate = manager;
    }

    @Override
    public void unload(UUID modelID, long revision) {
        this.delegate.unload(modelID, revision);
    }

    @Override
    public void cache(UUID modelID, long rev, CachingStyle cachingStyle) {
        this.delegate.cache(modelID, rev, cachingStyle);
    }

    @Override
    public boolean uncache(UUID modelID, long revision) {
        return this.delegate.uncache(modelID, revision);
    }

    @Override
    public String getCachePath() {
        return this.delegate.getCachePath();
    }

    @Override
    public void unloadAll() {
        this.delegate.unloadAll();
    }

    @Override
    public boolean isCached(UUID modelID, long revision) {
        return this.delegate.isCached(modelID, revision);
    }

    /**
     * Goes to the three-argument overload, which returns nothing; callers wanting a success flag
     * need the two-argument form below.
     */
    @Override
    public void cacheByUpdate(UUID modelID, long targetRevision, long fromRevisionID) {
        this.delegate.cacheByUpdate(modelID, targetRevision, fromRevisionID);
    }

    /**
     * The boolean comes straight from the wrapped manager's two-argument overload.
     */
    @Override
    public boolean cacheByUpdate(UUID modelID, long targetRevision) {
        return this.delegate.cacheByUpdate(modelID, targetRevision);
    }

    @Override
    public void uncacheAll() {
        this.delegate.uncacheAll();
    }

    @Override
    public CachedStatus getStatus(UUID modelID, long revision) {
        return this.delegate.getStatus(modelID, revision);
    }

    /**
     * The flag lives in the wrapped manager, so the getter below reads back whatever any holder of
     * that manager last set.
     */
    @Override
    public void setUpdateOnLocalCommit(boolean update) {
        this.delegate.setUpdateOnLocalCommit(update);
    }

    @Override
    public boolean getUpdateOnLocalCommit() {
        return this.delegate.getUpdateOnLocalCommit();
    }

    @Override
    public void exportTo(File filename, List<IdAndRev> models) {
        this.delegate.exportTo(filename, models);
    }

    @Override
    public List<IdAndRev> importFrom(File filename) {
        return this.delegate.importFrom(filename);
    }

    @Override
    public List<Long> getSnapshotRevisions(UUID modelID) {
        return this.delegate.getSnapshotRevisions(modelID);
    }

    /**
     * The no-argument form is forwarded as its own call rather than built from the per-model
     * overload above.
     */
    @Override
    public List<IdAndRev> getSnapshotRevisions() {
        return this.delegate.getSnapshotRevisions();
    }

    @Override
    public List<String> getSnapshotKeys(UUID modelID, long revision) {
        return this.delegate.getSnapshotKeys(modelID, revision);
    }

    @Override
    public void removeSnapshot(UUID modelID, long revision, String key) {
        this.delegate.removeSnapshot(modelID, revision, key);
    }

    @Override
    public void removeAllSnapshots(UUID modelID, long revision) {
        this.delegate.removeAllSnapshots(modelID, revision);
    }

    @Override
    public List<IdAndRev> getCachedRevisions() {
        return this.delegate.getCachedRevisions();
    }

    @Override
    public boolean getCacheOnFirstCommit() {
        return this.delegate.getCacheOnFirstCommit();
    }

    @Override
    public void setCacheOnFirstCommit(boolean cache) {
        this.delegate.setCacheOnFirstCommit(cache);
    }

    @Override
    public void setCacheBlobOnWrite(boolean cache) {
        this.delegate.setCacheBlobOnWrite(cache);
    }

    @Override
    public boolean getCacheBlobOnWrite() {
        return this.delegate.getCacheBlobOnWrite();
    }

    @Override
    public void setCacheBlobOnRead(boolean cache) {
        this.delegate.setCacheBlobOnRead(cache);
    }

    @Override
    public boolean getCacheBlobOnRead() {
        return this.delegate.getCacheBlobOnRead();
    }

    @Override
    public void cacheBlob(UUID blobID) {
        this.delegate.cacheBlob(blobID);

    }

    @Override
    public boolean uncacheBlob(UUID blobID) {
        return this.delegate.uncacheBlob(blobID);
    }

    @Override
    public List<UUID> getCachedBlobs(UUID modelrevisionID) {
        return this.delegate.getCachedBlobs(modelrevisionID);
    }

    @Override
    public List<UUID> uncacheBlobs(UUID modelrevisionID) {
        return this.delegate.uncacheBlobs(modelrevisionID);
    }

    @Override
    public boolean isBlobCached(UUID blobID) {
        return this.delegate.isBlobCached(blobID);
    }

    /**
     * The whole list goes over in one call, not one cacheBlob call per entry, so overriding
     * cacheBlob alone leaves this path unchanged.
     */
    @Override
    public void cacheBlobs(List<UUID> blobIDs) {
        this.delegate.cacheBlobs(blobIDs);
    }
}

package com.quadalin.esi.api;

import com.quadalin.esi.api.messages.info.IdAndRev;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * Cache manager is used for creating, updating and deleting cache for a single
 * server. Cache will be physically located inside modelserver cache folder
 * using a specific layout to store snapshot files in a structured way. This
 * layout can be subjected to changes to support new storage backends and thus
 * user should not rely on any structure present in the file system. User can
 * use import/export functionality to make cache portable between modelserver
 * instances.
 * <p>
 * Cache folder location is controlled by configuration, if not configured
 * <code>{INSTALLDIR}/cache</code> directory will be used.
 */
public interface CacheManager {

    /**
     * Creates and updates cache for a given object, but not
     * including cache dependent objects.
     * <p/>
     * If currently cached revision is closest missing cache revisions will be
     * downloaded. If this revision is newer than the latest cached revision -
     * cache revisions would be downloaded starting from the latest cached
     * revision. If this revision is older thant the oldest cached revision -
     * cache revisions downloaded starting from given revision. Resources can
     * declare dependencies to other resources, in this case cache for depend on
     * resources will be also downloaded.
     * <p/>
     * If given revision is already cached, in the event that caching for this
     * revision was aborted earlier, the cache download in this method will
     * continue and complete rather than start over (for incremental caching).
     * <p/>
     * Use {@link #cacheByUpdate(java.util.UUID, long)} to create cache from
     * existing cache.
     * 
     * @param resourceID Resource to be cached, or
     *            <code>Constants.RESOURCE_ALL</code> to cache all resources.
     * @param revision Revision to be cached, or <code>Constants.HEAD</code> to
     *            cache the latest revision.
     * @param cachingStyle Style used to download the selected revision.
     */
    public void cache( UUID resourceID, long revision, CachingStyle cachingStyle );

    /**
     * Creates and updates cache for a given object, but not including cache
     * dependent objects. This is similar to incremental, but in this method is
     * used old existing cache and build at top of that. If cache for previous
     * given revision state doesn't exist existing cache will be selected by
     * default by sharing parent-child relation between cached revisions.
     *
     * @param resourceID Resource to be cached.
     * @param fromRevision Cache from which revision will be used to cache new
     *            revision.
     * @param toRevision Revision to be cached.
     */
    public void cacheByUpdate( UUID resourceID, long fromRevision, long toRevision );

    /**
     * Creates and updates cache for a given object, but not including cache
     * dependent objects.
     * <p/>
     * If given revision is cached method will return immediately and cache will
     * not be updated.
     * <p/>
     * Cache will always try to build cache using existing snapshot. If previous
     * cache file for given revision having cache file of resource exists cache
     * will use that file as base and build from there (this mandatory for delta
     * cache is used). If revision before not cached cache will try to use
     * existing snapshot with first revision and if there is none create new
     * cache from scratch.
     *
     * @param resourceID Resource to be cached.
     * @param revision Revision to be cached.
     * @return Result of the caching operation.
     */
    public boolean cacheByUpdate( UUID resourceID, long revision );

    /**
     * Removes snapshot from cache, but only in a case if resource is not
     * possible to by edited using this commander and there are no references
     * made by edited objects to uncached resource objects.
     * <p/>
     * If given revision is not cached, method will not take any action.
     * <p/>
     * This method can throw exception in one of the following cases:
     * <ul>
     * <li> There are no resource in cache with given id or there are no
     * revision with given number.</li>
     * <li> Given resource/revision is contained in cache of this
     * commander</li>
     * </ul>
     * If given resource and revision is loaded by some of EditingDomain this
     * method also will unload it from resource set.
     * <p/>
     * To uncache all revisions of given resource use
     * {@link #uncache(UUID, long) } method with revision
     * Constants.ALL.
     * 
     * @param resourceID Resource to be uncached.
     * @param revision Revision to be uncached.
     * @return {@code true} if given snapshot was uncached, {@code false}
     * otherwise.
     */
    public boolean uncache( UUID resourceID, long revision );

    /**
     * Removes all snapshots from cache that are not possible to by edited using
     * the commander. If resources with uncacheable_state are loaded this method
     * will also unload them from ResourceSet.
     */
    public void uncacheAll();

    /**
     * Gets all currently cached resource ids and revisions.
     * 
     * @return List of currently cached resource ids and revisions.
     */
    public List<IdAndRev> getCachedRevisions();

    /**
     * Checks if given revision is already downloaded and is located in the
     * cache.
     * <p/>
     * Notice that {@code Constants.HEAD} revision is not supported by this
     * method.
     * 
     * @param resourceID Unique identificator of the resource.
     * @param revision Given revision which existence is checked.
     * @return {@code true} if given revision of given resource exists in the cache,
     *         {@code false} otherwise.
     */
    public boolean isCached( UUID resourceID, long revision );

    /**
     * Checks cached status of given revision.Notice that {@code Constants.HEAD}
     * revision is not supported by this method.
     *
     * @param resourceID Unique identificator of the resource.
     * @param revision Given revision which existence is checked.
     * @return CachedStatus of given revision.
     */
    public CachedStatus getStatus( UUID resourceID, long revision );

    /**
     * Removes resource and associated branch from EMF ResourceSet. If given
     * resource and revision is loaded by some of EditingDomain this method also
     * will unload it from it.
     * <p/>
     * To unload all revisions of given resource use
     * {@link #unload(UUID, long) } method with revision
     * Constants.ALL.
     * 
     * @param resourceID Resource to be unloaded.
     * @param revision Revision to be unloaded.
     */
    public void unload( UUID resourceID, long revision );

    /**
     * Removes all resources and branches from EMF ResourceSet.
     * <p/>
     * If resources id loaded by some of EditingDomain this method also will
     * unload them from it.
     */
    public void unloadAll();

    /**
     * Gets a path to the local cache directory.
     * 
     * @return Path or {@code null} if cache is disabled.
     */
    public String getCachePath();

    /**
     * Gets an option if the cache should be updated automatically after a
     * commit is performed using current modelserver session.
     * 
     * @return <code>true</code> if the downloaded cache should be updated with
     * committed revisions; <code>false</code> otherwise.
     */
    public boolean getUpdateOnLocalCommit();

    /**
     * Sets an option if the cache should be updated automatically after a
     * commit is performed using current modelserver session.
     * 
     * @param updateOnCommit updateOnCommit <code>true</code> if the downloaded
     *            cache should be updated with committed revisions;
     *            <code>false</code> otherwise.
     */
    public void setUpdateOnLocalCommit( boolean updateOnCommit );

    /**
     * Gets a flag that can enable or disable automatic caching of revisions
     * concurrently after first commit of an object has been performed.
     *
     * @return <code>true</code> if cache should be created automatically for an
     *         object after first commit has been made, <code>false</code> if
     *         cache for an object should not be created automatically after
     *         first commit has been made.
     */
    public boolean getCacheOnFirstCommit();

    /**
     * Sets a flag that can enable or disable automatic caching of revisions
     * concurrently after first commit of an object has been performed.
     *
     * @param cacheOnFirstCommit <code>true</code> if cache should be created
     *            automatically for an object after first commit has been made,
     *            <code>false</code> if cache for an object should not be
     *            created automatically after first commit has been made.
     */
    public void setCacheOnFirstCommit( boolean cacheOnFirstCommit );

    /**
     * Exports resource and revisions provided in parameter to the output file
     * in Zip format. Exported snapshots can be imported back to the cache using
     * {@link #importFrom(File) }. In case cache has no one of given
     * revisions method will not fail and ignore this revision. If given list of
     * revisions is empty all revisions of given resource is exported.
     *
     * @param outputFile File to which resource and revisions are exported.
     * @param idsAndRevs Resources and revisions to be exported.
     */
    public void exportTo( File outputFile, List<IdAndRev> idsAndRevs );

    /**
     * Imports resource and their revisions to the cache from given file
     * which is in Zip format. In case import contains resource already existing
     * in the cache they will be updated/overwritten.
     *
     * @param inputFile File from which resource and revisions are imported.
     * @return Imported resources and revisions.
     */
    public List<IdAndRev> importFrom( File inputFile );

    /**
     * Gets collection of revisions that have snapshot for a given resource.
     * 
     * @param resourceID Resource for which available snapshots will be
     * returned.
     * @return List of revisions that have snapshot.
     */
    public List<Long> getSnapshotRevisions( UUID resourceID );

    /**
     * Gets collection of all snapshots revisions with resource IDs stored in
     * cache.
     * 
     * @return Collection of IdAndRev pairs.
     */
    public List<IdAndRev> getSnapshotRevisions();

    /**
     * Gets collection of keys associated with a given resource and its revision
     * stored in the cache.
     * 
     * @param resourceID Resource ID for which a collection of keys is loaded.
     * @param revision Revision is used to distinguish different snapshot in the
     *            cache.
     * @return Keys associated with a given resource and its revision stored in
     *         the cache.
     */
    public List<String> getSnapshotKeys( UUID resourceID, long revision );

    /**
     * Remove given snapshot. If snapshot does not exist this method will do
     * nothing without exception. If snapshot is in use during this method will
     * be called exception will be thrown.
     * <p/>
     * This method will not unload snapshot if it is loaded in EMF ResourceSet.
     * 
     * @param resourceID Resource ID for a given snapshot.
     * @param revision Revision part for a given snapshot for which the key is
     *            used.
     * @param key Key part for a given snapshot.
     */
    public void removeSnapshot( UUID resourceID, long revision, String key );

    /**
     * Remove all snapshots of specified resource with given revision. If any
     * snapshot is in use method will thrown exception.
     * <p/>
     * This method will not unload snapshot if it is loaded in EMF ResourceSet.
     * 
     * @param resourceID Resource ID for a given snapshot.
     * @param revision Revision part for a given snapshot for which the key is
     *            used.
     */
    public void removeAllSnapshots( UUID resourceID, long revision );

    /**
     * The write flag and the read flag below have separate getters and setters, so each one can be
     * set on its own.
     */
    public void setCacheBlobOnWrite( boolean cacheBlobOnWrite );

    public boolean getCacheBlobOnWrite();

    public void setCacheBlobOnRead( boolean cacheBlobOnRead );

    public boolean getCacheBlobOnRead();

    /**
     * Caches a single blob by its own ID. Unlike cache(), it takes no resource ID and no revision.
     * The ID is the one BlobOutputStream.seal returns or the one listed by
     * EsiResource.getBlobInfos.
     */
    public void cacheBlob( UUID blobID );

    /**
     * Batch form of cacheBlob, taking a list of blob IDs.
     */
    public void cacheBlobs( List<UUID> blobIDs );

    /**
     * Removes one blob by blob ID and reports the outcome as a boolean, like uncache does for
     * snapshots.
     */
    public boolean uncacheBlob( UUID blobID );

    /**
     * Keyed by resource ID, not blob ID. The returned blob IDs are the ones cacheBlob, uncacheBlob
     * and isBlobCached take.
     */
    public List<UUID> getCachedBlobs( UUID resourceID );

    /**
     * Removes by resource rather than by blob. It returns a list of blob IDs, where uncacheBlob
     * returns a boolean.
     */
    public List<UUID> uncacheBlobs( UUID resourceID );

    /**
     * Checks a single blob by blob ID. It is the per-blob counterpart of isCached, which checks
     * revisions.
     */
    public boolean isBlobCached( UUID blobID );

}

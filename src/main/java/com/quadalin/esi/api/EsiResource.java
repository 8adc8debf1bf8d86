package com.quadalin.esi.api;

import com.quadalin.esi.api.exceptions.EObjectDiagnosticsException;
import com.quadalin.esi.api.info.BlobInfo;
import com.quadalin.esi.api.info.BranchInfo;
import com.quadalin.esi.api.info.CommitInfo;
import com.quadalin.esi.api.info.ResourceInfo;
import com.quadalin.esi.api.messages.CommonAncestorFindingAlgorithm;
import com.quadalin.esi.api.messages.OperationResult;
import com.quadalin.esi.api.preload.PreloadingPolicy;
import com.quadalin.esi.api.update.ChangeSet;

import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.resource.Resource;

/**
 * The instances of the Resource interface are used to model a graph of
 * EObjects. Each EsiResource can be identified by unique ID, and by name.
 * 
 * The EsiResource has two major operational modes: collaborative and
 * disconnected.
 * <p> Collaborative mode is used when active commiter is joined to given EsiResource. In
 * this mode can be used in different mode: "update", "commit", "commit as new branch" and "close"
 * resource. Possible operation in these modes are available only from
 * EsiResource implementation. Only in this mode permanent snapshot of this
 * resource is be exist and if anything happened (e.g. loss of connection) and
 * you want to continue please use operation in this EsiResource. If session
 * joined to any EsiResource editing in this resource can close this session.
 * </p>
 * <p> Disconnected mode is used when session is closed or not yet connected to given
 * EsiResource. In this mode is possible to edit any resource (main also resource)
 * from one Session, but is impossible to join to any of them. Tree structure
 * of edited resource must be correct and referenced resource to other
 * non-edited EsiResource will return EsiResoruce as proxy object (non loaded
 * object where only UUID of that object is known). This proxy object is not
 * allowed to be accessed in these mode. User can edit any element/object
 * contains in resource. All modification in this mode and this kind of resource
 * will be lost if use close this resource by {@link #reset()} or
 * resuming broken connection.
 * </p>
 *
 * 
 *
 * @see Session
 */
public interface EsiResource extends Resource {

    /**
     * Commit the changes that were done for this resource.
     * Allowed only in single resource editing mode.
     * <p>
     * If there are depended resources that are newer in server that are its depended resource this method will fail.
     * @param versionComment The comment for this version.
     */
    public void commit( String versionComment );

    /**
     * Allows to create a new branch in current transaction and make changes to the new branch.
     * For having more branches inside the transaction it is needed to call this operation for each branch.
     * <p>
     * Allowed only in single resource editing mode.
     * @param branchName
     * @param branchDescription
     * @param versionComment
     */
    public void commitNewBranch( String branchName, String branchDescription, String versionComment );

    /**
     * The same info types are returned by RepositoryManager. These give the values for this
     * resource instance.
     */
    public ResourceInfo getResourceInfo();

    /**
     * Which branch this reports depends on the branchID the resource was obtained with through
     * EsiResourceSet.getResource.
     */
    public BranchInfo getBranchInfo();

    public CommitInfo getCommitInfo();

    /**
     * Get resources that current resource depends from.
     *
     * @return
     */
    public List<ResourceRef> getDependencies();

    /**
     * Adds new resource to a resource that is created locally and not yet exist
     * in repository. Method makes given resource depend on all resource that
     * were already added to the resource descriptor. No autoloading of
     * resources will happen.
     * <p>
     * Allowed only in single resource editing mode.
     * @param resourceRef
     * @exception IllegalArgumentException Thrown if given resourceRef is
     *            already dependent on this resource.
     * @exception IllegalStateException If called in other mode than
     *            single-resource editing mode.
     */
    public void addDependency( EsiResource resourceRef );

    /**
     * Changes revision of resource for which this resource is depending. This
     * is only allowed operation for resource that depends on other resources.
     * Modification is possible only if revision exists in server and in cache.
     * No autoloading of resources will happen.
     * <p>
     * Allowed only in single resource editing mode.
     * @param dependencyReference Reference to resource to be changed.
     * @param revision New revision to be used.
     */
    public void changeDependency( EsiResource dependencyReference, long revision );

    /**
     * Removes from current resource dependency to resource with provided UUID
     * without touching resource contents, for example modify or delete
     * containment reference to EObject from removed depended resource. User must
     * modify or delete this reference himself. To use this method current
     * resource must be editable and provided resource must be dependency of
     * provided resource.
     *
     * @param uuidOfDependedResource UUID of depended resource that needs be
     *            removed.
     * @return True if depended resource has been deleted, false is depended
     *         resource is not exist.
     *
     */
    public boolean removeDependency( UUID uuidOfDependedResource );

    /**
     * Returns set of objects that were created and added to this resource since the last "update", "commit" or resum method call.
     *
     * @return read-only set of objects
     */
    public Set<EsiObject> getAddedObjects();

    /**
     * Returns set of objects that were changed since the last "update", "commit" or resum method call.
     *
     * @return read-only set of objects
     */
    public Set<EsiObject> getDirtyObjects();

    /**
     * Returns set of objects that were deleted since the last "update", "commit" or resum method call.
     *
     * @return read-only set of objects
     */
    public Set<EsiObject> getDeletedObjects();

    /**
     * Checks if resource is locked by any user and editing is possible.
     * Resource can be locked and in this case, editing is not possible.
     *
     * @return Returns true if resource is in read only mode and false otherwise.
     */
    public boolean isReadOnly();

    /**
     * Takes no force flag. Per the getObjects contract, force decides whether deleted or not yet
     * loaded objects are loaded anyway.
     */
    public EsiObject getObject( UUID ID );

    /**
     * With force set, a deleted or not loaded object is loaded too, as described for getObjects.
     * Without it, such an object is not returned.
     */
    public EsiObject getObject( UUID ID, boolean force );

    /**
     * Gets list of EsiObjects with specified IDs from resource. For every existing object in server method will load object into resource. Notice that for non
     * existing object a null will be stored on position. If object provided with specified ID is marked as deleted object will be loaded regardless if it is
     * normally accessible through standard ways.
     * 
     * @param iDs List of IDs for which EsiObjects should be loaded.
     * @return List of loaded objects. In case of non existing object at a given ID a null will be returned on a given position.
     */
    @Deprecated
    public List<EsiObject> getObjects( Iterable<UUID> iDs );

    /**
     * Gets list of EsiObjects with specified IDs from resource. For every existing object on server method will load object into resource. Notice that for non
     * existing object a null will be stored on position.
     * 
     * @param iDs List of IDs for which EsiObjects should be loaded.
     * @param force If is false deleted or not loaded object will be not returned and an exception will be thrown. If true deleted or not loaded object will be
     *            loaded.
     * @return List of loaded objects. In a case of non existing object at a given ID a null will be returned on a given position.
     */
    @Deprecated
    public List<EsiObject> getObjects( Iterable<UUID> iDs, boolean force );

    /**
     * Gets a state of object existence for a given object ID.
     * <p/>
     * Based on a provided force setting functionality of this method behaves differently. In case force is true method will return OperationResult containing
     * object for all object that exist in server (both loaded and not loaded earlier in this resource.) In a case force is false only previously loaded objects
     * (locally in resource) will be returned as OperationResult holding object. Additionally for all non existing objects as well as objects that are existing
     * in server but are not loaded yet in resource OperationResults will be returned with appropriate status and flags.
     * 
     * @param ids List of IDs that has to be autoloaded.
     * @param force If true not loaded objects will be loaded first and then for each object a proper OperationResult will be returned. If false an only result
     *            for already loaded objects will be returned with non loaded or not existing not returned.
     * @return OperationResults containing EsiObject or flags defines status of single object that is requested.
     */
    public Map<UUID, OperationResult<EsiObject>> getExistObjects( Iterable<UUID> ids, boolean force );

    /**
     * Returns the resource set for this resource.
     *
     * @return the resource set.
     */
    @Override
    public EsiResourceSet getResourceSet();

    /**
     * Unique ID of the resource.
     *
     * @return Unique ID o0f the resource.
     */
    public UUID getID();

    /**
     * Gets resource properties.
     *
     * @return Loaded map with resource properties.
     */
    public Map<String, Object> getMetadata();

    /**
     * Updates resource to the HEAD revision in resource branch.
     */
    public ChangeSet update();

    /**
     * Updates resource to provided revision, in the same branch.
     *
     * @param revision Revision to which resource should be updated.
     */
    public ChangeSet update( long revision );

    /**
     * Resets the resource to the state as it was last saved (in case of
     * uncomited changes it will lose all changes). Resource by this will go to
     * unchanged
     */
    public ChangeSet reset();

    /**
     * Returns all objects that have matching classes. If parent parameter
     * provided will find only members of those matching objects.
     *
     * @param classes List of classes which need to have all matched objects
     *            returned.
     * @param parent If parent is provided then search will look only at object
     *            that are children of provided object. Search behaves as in
     *            {@link #getAllContents}, it will check whole children subtree
     *            and return matching objects.
     * @return Result provides objects that match EClass filtering.
     */
    public List<EsiObject> getObjectsByEClass( Collection<EClass> classes, EsiObject parent );

    /**
     * Enables or disables read-only mode for this resource. When Locks or
     * unlocks resource, this will update the whole resource by: release old
     * resource from the server and create new resource on the server side in. In
     * the case of lock, it will be acquired all locks for the objects and lock
     * will be happen looks like in optimistic locking mode. In the case of
     * unlock, it will release all locks for the objects and locking type will be
     * performs pessimistic locking mode.
     *
     * @param isReadOnly If true this resource is in read-only mode, otherwise non
     *            read-only.
     */
    public void setReadOnly( boolean isReadOnly );

    /**
     * Returns {@link PreloadingPolicy} set to object which is bound to this
     * resource. If resource has no {@link PreloadingPolicy} policy it defaults
     * to policy from {@link Session Session}.
     *
     * @return {@link PreloadingPolicy PreloadingPolicy} from resource or from
     *         {@link Session Session}
     */
    public PreloadingPolicy getPreloadingPolicy();

    /**
     * Make snapshot of current state of resource in memory.
     *
     * @param snapshotMode Used to define how objects are loaded into snapshot.
     *            Depending on this enum snapshot can be loaded lazyly or
     *            eagerly.
     *
     * @param key Unique key used to identify snapshot among all snapshots, must
     *            consist of alphanumeric characters with possibility of use minus '-' and
     *            underscore '_' signs.
     */
    public void takeSnapshot( SnapshotMode snapshotMode, String key ) throws EObjectDiagnosticsException;

    /**
     * Loads temporary snapshot from snapshots taken from this resource.
     * Snapshot must be created before using {@link #takeSnapshot(com.quadalin.esi.api.SnapshotMode, java.lang.String) },
     * in case of snapshot with given key not existing method exception will be thrown.
     *
     * @param snapshotKey
     */
    public void loadSnapshot( String snapshotKey );

    /**
     * Removes snapshot held in memory. If given snapshot is loaded at current state, it will be restored previous to loading.
     *
     * @param snapshotKey
     */
    public void removeSnapshot( String snapshotKey );

    /**
     * Remove all snapshots taken from this resource. If any of them is loaded it will be restored.
     */
    public void removeAllSnapshots();

    /**
     * Returns the all snapshot keys taken from this resource
     *
     * @return list of snapshot keys
     */
    public List<String> getSnapshotKeys();

    /**
     * Save resource to local file system.
     *
     * @param pathToFile URI to file where resource will be saved.
     * @param formatName format used for saving resource in file and during further loading of
     *            the resource.
     * @throws EObjectDiagnosticsException
     */
    public void saveAs( File pathToFile, String formatName ) throws EObjectDiagnosticsException;

    /**
     * Enters the merge mode for a given resource.
     *
     * @param sourceRevision
     * @param cmaFindingAlgorithm
     * @param waitForConfirmation
     */
    public MergeContext enterMergeMode( long sourceRevision, CommonAncestorFindingAlgorithm cmaFindingAlgorithm, boolean waitForConfirmation );

    /**
     * Enters the restore mode for a given resource.
     */
    public RestoreContext enterRestoreMode();

    /**
     * Check mode of resource working.
     *
     * @return Context of mode if resource is in mode otherwise null.
     */
    public ModeContext getModeContext();

    /**
     * Write the content to the returned stream, then call seal to store the blob and get its ID,
     * or call abort to drop it.
     */
    public BlobOutputStream addBlob( Map<String, Object> metadata );

    /**
     * Takes a blob ID such as the one seal returned. getBlobInfo on the returned stream gives that
     * blob's properties. Close it after reading, as with any InputStream.
     */
    public BlobInputStream openBlobStream( UUID blobID );

    /**
     * Lists the blobs of this resource. CacheManager.getCachedBlobs lists the ones cached locally.
     */
    public List<BlobInfo> getBlobInfos();

    /**
     * Each ChangeDetail carries its own revision and branch ID, so results can be grouped by
     * either. The object IDs are sorted into created, modified, deleted and restored lists.
     */
    public List<ChangeDetail> getObjectsHistory( List<UUID> objectIDs, UUID branchID, long fromRevision, long toRevision, boolean limitHistoryToCreate );

    /**
     * Returns one EObjectState per requested object at the given revision. Read its values with
     * getFeatureValue, passing the EMF feature.
     */
    public List<EObjectState> getObjectsState( List<UUID> eobjectIDs, long revision );

    /**
     * Returns a ChangeSet, the same type that update() and reset() return.
     */
    public ChangeSet getChangeSet();

}

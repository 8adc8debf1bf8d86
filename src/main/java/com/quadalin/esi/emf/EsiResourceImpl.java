/*
 * An EMF resource backed by the model server. Its ID, branch and revision come from its URI, and
 * opening it asks the backend for resource, branch and commit info, then puts that commit's
 * surviving roots into the contents. The objects belong to a SessionStore, which load and doUnload
 * replace. Attaching and detaching contents is forwarded to that store unless the quiet flag is
 * set during internal content swaps. Commits, updates, snapshots and merges all go through the
 * store, and their result passes through setInfo, which sets the branch, revision and
 * dependencies. A mode context marks restore or merge mode: plain commits refuse while it is set,
 * and entering a mode needs it to be null.
 */
package com.quadalin.esi.emf;

import com.quadalin.esi.api.BlobInputStream;
import com.quadalin.esi.api.BlobOutputStream;
import com.quadalin.esi.api.CacheManager;
import com.quadalin.esi.api.ChangeDetail;
import com.quadalin.esi.api.EObjectState;
import com.quadalin.esi.api.EsiObject;
import com.quadalin.esi.api.EsiResource;
import com.quadalin.esi.api.EsiResourceSet;
import com.quadalin.esi.api.MergeContext;
import com.quadalin.esi.api.ModeContext;
import com.quadalin.esi.api.ResourceRef;
import com.quadalin.esi.api.RestoreContext;
import com.quadalin.esi.api.RestoredObject;
import com.quadalin.esi.api.SnapshotMode;
import com.quadalin.esi.api.State;
import com.quadalin.esi.api.exceptions.EObjectDiagnosticsException;
import com.quadalin.esi.api.exceptions.SnapshotNotFoundException;
import com.quadalin.esi.api.info.BlobInfo;
import com.quadalin.esi.api.info.BranchInfo;
import com.quadalin.esi.api.info.CommitInfo;
import com.quadalin.esi.api.info.ResourceInfo;
import com.quadalin.esi.api.messages.CommonAncestorFindingAlgorithm;
import com.quadalin.esi.api.messages.OperationResult;
import com.quadalin.esi.api.messages.info.IdAndRev;
import com.quadalin.esi.api.preload.PreloadingPolicy;
import com.quadalin.esi.api.update.ChangeSet;
import com.quadalin.esi.api.update.EObjectAdded;
import com.quadalin.esi.common.ResBranchRev;
import com.quadalin.esi.core.msg.info.CommonAncestorAlgorithmInfo;
import com.quadalin.esi.core.msg.info.MergeInfoImpl;
import com.quadalin.esi.core.msg.info.OpenResourceInfo;
import com.quadalin.esi.core.msg.info.ResourceBranchCommit;
import com.quadalin.esi.core.msg.info.ResourceRefImpl;
import com.quadalin.esi.core.msg.info.impl.BranchInfoImpl;
import com.quadalin.esi.core.msg.info.impl.ChangeDetailInfo;
import com.quadalin.esi.core.msg.info.impl.CommitInfoImpl;
import com.quadalin.esi.core.msg.info.impl.EObjectDataFactory;
import com.quadalin.esi.core.msg.info.impl.ResourceInfoImpl;
import com.quadalin.esi.emf.backend.store.CommitBundle;
import com.quadalin.esi.emf.backend.store.ResourceBackend;
import com.quadalin.esi.emf.impl.EsiObjectImpl;
import com.quadalin.esi.emf.session.ChangeDetailImpl;
import com.quadalin.esi.emf.session.CommitMetadata;
import com.quadalin.esi.emf.session.MergeContextImpl;
import com.quadalin.esi.emf.session.ModeContextBase;
import com.quadalin.esi.emf.session.RestoreContextImpl;
import com.quadalin.esi.emf.session.SessionStore;
import com.quadalin.esi.emf.update2.ChangeSetImpl;
import com.quadalin.esi.emf.update2.ObjectAddedImpl;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * A resource of the model server at one branch and revision. Its objects live in a
 * {@link SessionStore} and load on demand; its roots load when it is opened.
 */
public class EsiResourceImpl extends ResourceImpl implements EsiResource
{
  /**
   * The mode a resource works in.
   */
  public enum Mode
  {
    NORMAL, RESTORE, MERGE
  }

  private final ResourceBackend backend;
  private final UUID id;
  /**
   * Taken from the URI at construction, then overwritten by setInfo with the branch and ID of each
   * commit opened or made.
   */
  private UUID branchId;
  private long revision;
  /**
   * Replaced by load and doUnload. The new store is always installed before the old one is
   * disposed.
   */
  private SessionStore store;
  private ResourceInfoImpl resourceInfo;
  private BranchInfoImpl branchInfo;
  private CommitInfoImpl commitInfo;
  /**
   * Replaced by a copy of the commit's list on each setInfo. It is edited by addDependency,
   * changeDependency and removeDependency, and passed as it stands to every commit and snapshot.
   */
  private List<ResourceRefImpl> dependencies = new ArrayList<ResourceRefImpl>();
  /**
   * Starts empty. It is replaced by a copy of the server metadata only when setInfo receives
   * resource info that has metadata. initNew writes the name and description here.
   */
  private Map<String, Object> metadata = new HashMap<String, Object>();
  /**
   * Passed negated to backend.openResource on load and update.
   */
  private boolean readOnly;
  /**
   * Null in normal mode. It holds the restore or merge context while the resource is in one of
   * those modes.
   */
  private ModeContextBase modeContext;
  /**
   * Key of the snapshot last applied by loadSnapshot. It is cleared by commits and doReset, and
   * removeSnapshot and removeAllSnapshots compare against it.
   */
  private String loadedSnapshot;

  /**
   * While set, contents change without attaching or detaching objects.
   */
  private boolean quiet;

  public EsiResourceImpl(URI uri, ResourceBackend backend)
  {
    super(uri);
    this.backend = backend;
    id = EsiURI.getResourceID(uri);
    branchId = EsiURI.getBranchID(uri);
    revision = EsiURI.getRevision(uri);
    // A store exists from construction, so objects added to a new resource can be attached before
    // any load.
    store = new SessionStore(this);
  }

  @Override
  public EsiResourceSet getResourceSet()
  {
    return (EsiResourceSet) super.getResourceSet();
  }

  /**
   * Opens the resource at the branch and revision of its URI.
   */
  @Override
  public void load(Map<?, ?> options) throws IOException
  {
    // After the first successful load this does nothing; load(ResBranchRev) reopens a loaded
    // resource.
    if (!isLoaded)
    {
      load(EsiURI.getResBranchRev(getURI()));
    }
  }

  /**
   * Opens the resource at the given branch and revision; objects loaded before are gone.
   */
  public void load(ResBranchRev resBranchRev)
  {
    // The same request serves load, update and mergeCommit. Only the branch and revision asked for
    // differ.
    OpenResourceInfo info = backend.openResource(resBranchRev, !readOnly);
    // The fresh store is set first and the old one disposed after, so the resource never refers to
    // a disposed store. All objects of the old store are dropped, including unsaved changes.
    SessionStore old = store;
    store = new SessionStore(this);
    old.dispose();
    // Branch and revision now come from the commit actually opened, not from the values requested.
    setInfo(info.getResourceInfo(), info.getBranchInfo(), info.getCommitInfo());
    // Each package of the opened commit is registered in the shared factory together with this
    // backend's ID.
    for (UUID packageId : commitInfo.getEPackageIDs())
    {
      EObjectDataFactory.INSTANCE.setServerPkg(packageId, backend.getId());
    }
    // Must follow setInfo and the store swap, because the roots are read from the new commit info
    // through the new store.
    setRoots(serverRoots());
    isLoaded = true;
  }

  /**
   * Unloading drops the objects without deleting them.
   */
  @Override
  protected void doUnload()
  {
    // While quiet is set, the contents removed by the superclass are not forwarded to
    // store.detached.
    quiet = true;
    try
    {
      super.doUnload();
    }
    finally
    {
      // The finally block resets quiet even if the superclass throws. Otherwise the resource would
      // stop reporting attach and detach for good.
      quiet = false;
    }
    // The store is swapped only after the contents are gone, and the old one is disposed last, as
    // in load.
    SessionStore old = store;
    store = new SessionStore(this);
    old.dispose();
  }

  /**
   * Makes this a new resource, not yet on the server.
   */
  public void initNew(String name, String description)
  {
    // Only the local metadata map is set. Because isLoaded becomes true, load(Map) never calls the
    // backend, and commitInfo stays null until the first commit.
    metadata.put("name", name);
    metadata.put("description", description);
    isLoaded = true;
  }

  private void setInfo(ResourceInfoImpl resourceInfo, BranchInfoImpl branchInfo, CommitInfoImpl commitInfo)
  {
    this.resourceInfo = resourceInfo;
    this.branchInfo = branchInfo;
    this.commitInfo = commitInfo;
    // Branch and revision follow the commit. For example, after update(-1) they hold the real
    // latest commit ID, not -1.
    branchId = commitInfo.getBranchID();
    revision = commitInfo.getID();
    // The list is copied, so local dependency edits do not change the commit info.
    dependencies = new ArrayList<ResourceRefImpl>(commitInfo.getDependencyImpls());
    // Without resource info or metadata, the previous metadata is kept as it was.
    if (resourceInfo != null && resourceInfo.getMetadata() != null)
    {
      metadata = new HashMap<String, Object>(resourceInfo.getMetadata());
    }
  }

  /**
   * The roots of the current commit that are still there.
   */
  private List<EsiObject> serverRoots()
  {
    List<EsiObject> roots = new ArrayList<EsiObject>();
    // With no commit yet, as for a resource made by initNew, there are no server roots and the
    // list is empty.
    if (commitInfo != null)
    {
      // The false argument matches force = true in getObjects below, so a missing root comes back
      // as null instead of failing; the null check below relies on this.
      for (EsiObject root : store.getObjects(commitInfo.getRootObjectIDs(), false))
      {
        // Roots that are free, gone or detached, for example removed locally, are left out.
        if (root != null && !root.esiState().isFreeOrGoneOrDetached())
        {
          roots.add(root);
        }
      }
    }
    return roots;
  }

  /**
   * Replaces the contents without attaching or detaching anything.
   */
  private void setRoots(List<EsiObject> roots)
  {
    // Quiet makes attached and detached skip the store, so swapping roots changes no object state.
    quiet = true;
    try
    {
      @SuppressWarnings("unchecked")
      InternalEList<EObject> contents = (InternalEList<EObject>) getContents();
      // The loop iterates a copy because it removes from the live contents list.
      for (EObject root : new ArrayList<EObject>(contents))
      {
        // The removal sends no notification, and clearing the direct resource unlinks the object
        // from this resource. Each root is cast to EsiObjectImpl.
        contents.basicRemove(root, null);
        ((EsiObjectImpl) root).eSetDirectResource(null);
      }
      for (EsiObject root : roots)
      {
        // Roots are added in the order given, so contents order follows the commit's root ID
        // order, then any extras.
        contents.basicAdd(root, null);
        ((EsiObjectImpl) root).eSetDirectResource(this);
      }
    }
    finally
    {
      quiet = false;
    }
  }

  /**
   * Objects put into this resource, with their contents, are attached to the store.
   */
  @Override
  public void attached(EObject eObject)
  {
    super.attached(eObject);
    // The superclass bookkeeping always runs; only the store update depends on quiet.
    if (!quiet)
    {
      for (EObject object : withContents(eObject))
      {
        State state = ((EsiObject) object).esiState();
        // Only free or detached objects are handed to the store. An object that is already new,
        // clean or dirty, for example one moved within the resource, is left as it is.
        if (state == State.FREE || state.isDetached())
        {
          store.attached((EsiObject) object);
        }
      }
    }
  }

  /**
   * Objects taken out of this resource, with their contents, are detached from the store.
   */
  @Override
  public void detached(EObject eObject)
  {
    super.detached(eObject);
    if (!quiet)
    {
      for (EObject object : withContents(eObject))
      {
        State state = ((EsiObject) object).esiState();
        // Only new, clean, dirty or restored objects are detached. Objects that are already free,
        // gone or detached are skipped, so none is detached twice.
        if (state == State.NEW || state == State.CLEAN || state == State.DIRTY || state == State.RESTORED)
        {
          store.detached((EsiObject) object);
        }
      }
    }
  }

  private static List<EObject> withContents(EObject eObject)
  {
    // Holds the object itself first, then every object below it in tree order. Proxies are not
    // resolved, and proper contents exclude objects held in other resources.
    List<EObject> result = new ArrayList<EObject>();
    result.add(eObject);
    for (TreeIterator<EObject> it = EcoreUtil.getAllProperContents(eObject, false); it.hasNext();)
    {
      result.add(it.next());
    }
    return result;
  }

  @Override
  public void commit(String versionComment)
  {
    // Null branch name and description mean the commit stays on the current branch;
    // commitNewBranch supplies both.
    commit(new CommitMetadata(versionComment, null, null));
  }

  @Override
  public void commitNewBranch(String branchName, String branchDescription, String versionComment)
  {
    commit(new CommitMetadata(versionComment, branchName, branchDescription));
  }

  private void commit(CommitMetadata commitMetadata)
  {
    // Restore and merge modes must end through restoreCommit or mergeCommit, or be left through
    // doReset(false).
    if (modeContext != null)
    {
      throw new IllegalStateException("resource is in " + modeContext.getMode() + " mode");
    }
    // Deleted IDs, dependencies and root IDs are gathered at the moment of the call. The root IDs
    // follow the current contents order.
    committed(store.commit(commitMetadata, deletedIds(), dependencies, rootIds()));
  }

  /**
   * Commits the changes made in restore mode and leaves the mode.
   */
  public void restoreCommit(String versionMessage)
  {
    // There is no mode check here. Whatever context is set is cleared, but only after the commit
    // returns; if it throws, the mode stays.
    committed(store.commit(new CommitMetadata(versionMessage, null, null), deletedIds(), dependencies, rootIds()));
    modeContext = null;
  }

  /**
   * Commits the changes made in merge mode as the merge, leaves the mode and opens the result.
   */
  public void mergeCommit(String versionMessage)
  {
    // The cast fails with ClassCastException unless a merge context is set. With no context at
    // all, the next line throws NullPointerException.
    MergeContextImpl context = (MergeContextImpl) modeContext;
    ResourceBranchCommit result = store.mergeCommit(context.getMergedId(), context.getMergedRevision(),
        context.getTargetRevision(), versionMessage, deletedIds(), dependencies, rootIds(), context.getCommonAncestorInfo());
    modeContext = null;
    // The merge result is opened afresh, which replaces the store. restoreCommit, by contrast,
    // keeps the store and only takes the new info.
    load(new ResBranchRev(id, result.getCommitInfo().getBranchID(), result.getCommitInfo().getID()));
  }

  private void committed(ResourceBranchCommit result)
  {
    setInfo(result.getResourceInfo(), result.getBranchInfo(), result.getCommitInfo());
    // The committed changes no longer belong to any snapshot, so the loaded key is forgotten.
    loadedSnapshot = null;
  }

  private List<UUID> deletedIds()
  {
    List<UUID> ids = new ArrayList<UUID>();
    // IDs are listed in the iteration order of the store's deleted set.
    for (EsiObject object : store.getDeletedObjects())
    {
      ids.add(object.esiID());
    }
    return ids;
  }

  private List<UUID> rootIds()
  {
    List<UUID> ids = new ArrayList<UUID>();
    for (EObject root : getContents())
    {
      // Each root must be an EsiObject, or the cast throws.
      ids.add(((EsiObject) root).esiID());
    }
    return ids;
  }

  /**
   * Drops the pending changes; keepMode false also leaves restore or merge mode.
   */
  public void doReset(boolean keepMode)
  {
    // The store drops pending changes before the roots are rebuilt from the unchanged commit info,
    // so the contents match the server commit again.
    store.reset();
    setRoots(serverRoots());
    loadedSnapshot = null;
    // reset, removeSnapshot and removeAllSnapshots pass true and stay in the current mode.
    if (!keepMode)
    {
      modeContext = null;
    }
  }

  @Override
  public ChangeSet reset()
  {
    // The change set is taken before the reset, so it reports the changes being thrown away.
    ChangeSetImpl changes = store.createChangeSet();
    doReset(true);
    return changes;
  }

  @Override
  public ChangeSet getChangeSet()
  {
    return store.createChangeSet();
  }

  @Override
  public ChangeSet update()
  {
    return update(-1);
  }

  /**
   * Brings the resource to the revision of its branch, -1 for the latest. New objects stay new.
   */
  @Override
  public ChangeSet update(long revision)
  {
    // The same branch is opened at the target revision; -1, as passed by update(), asks for the
    // latest.
    OpenResourceInfo info = backend.openResource(new ResBranchRev(id, branchId, revision), !readOnly);
    // The old roots are copied now, because setRoots below replaces the contents and new roots
    // must be found among them.
    List<EObject> oldRoots = new ArrayList<EObject>(getContents());
    // This must run before setInfo overwrites this.revision. Moving from revision 5 to 8 asks for
    // the objects added between 5 and the opened commit 8.
    List<UUID> addedIds = getResourceSet().getSession().getVersionControlManager()
        .getChangeSetIDs(id, this.revision, info.getCommitInfo().getID()).getAdded();
    // The store is reloaded to the commit actually opened before the roots are read from it.
    store.reload(info.getCommitInfo().getID());
    setInfo(info.getResourceInfo(), info.getBranchInfo(), info.getCommitInfo());
    List<EsiObject> roots = serverRoots();
    for (EObject root : oldRoots)
    {
      // Roots that were never committed are appended after the server roots, so local additions
      // survive the update.
      if (((EsiObject) root).esiState() == State.NEW)
      {
        roots.add((EsiObject) root);
      }
    }
    setRoots(roots);
    List<EObjectAdded> added = new ArrayList<EObjectAdded>();
    // Added objects are fetched with force, and each is paired with its container, which is null
    // for a root.
    for (EsiObject object : store.getObjects(addedIds, false))
    {
      added.add(new ObjectAddedImpl(object, (EsiObject) object.eContainer()));
    }
    // Changed and removed objects come from the store's record of the reload just done.
    ChangeSetImpl update = store.getLastUpdate();
    return new ChangeSetImpl(added, update.getChanged(), update.getRemoved());
  }

  public boolean isModified()
  {
    return store.isModified();
  }

  @Override
  public UUID getID()
  {
    return id;
  }

  public UUID getBranchID()
  {
    return branchId;
  }

  public long getRevision()
  {
    return revision;
  }

  public ResourceBackend getBackend()
  {
    return backend;
  }

  @Override
  public ResourceInfo getResourceInfo()
  {
    return resourceInfo;
  }

  @Override
  public BranchInfo getBranchInfo()
  {
    return branchInfo;
  }

  @Override
  public CommitInfo getCommitInfo()
  {
    return commitInfo;
  }

  @Override
  public Map<String, Object> getMetadata()
  {
    return metadata;
  }

  @Override
  public List<ResourceRef> getDependencies()
  {
    // Callers get a copy, while getDependencyImpls exposes the live list.
    return new ArrayList<ResourceRef>(dependencies);
  }

  public List<ResourceRefImpl> getDependencyImpls()
  {
    return dependencies;
  }

  @Override
  public void addDependency(EsiResource resourceRef)
  {
    // Dependencies are unique by resource ID; a second add for the same ID throws
    // IllegalArgumentException.
    for (ResourceRefImpl dependency : dependencies)
    {
      if (dependency.getResourceID().equals(resourceRef.getID()))
      {
        throw new IllegalArgumentException("already a dependency: " + resourceRef.getID());
      }
    }
    CommitInfo info = resourceRef.getCommitInfo();
    // The dependency is pinned to the other resource's current commit, or 0 when it has none yet,
    // as for a resource created and not yet committed.
    dependencies.add(new ResourceRefImpl(resourceRef.getID(), info == null ? 0 : info.getID()));
  }

  @Override
  public void changeDependency(EsiResource dependencyReference, long revision)
  {
    // Removal comes first, so an unknown ID throws and leaves the list untouched.
    if (!removeDependency(dependencyReference.getID()))
    {
      throw new IllegalArgumentException("not a dependency: " + dependencyReference.getID());
    }
    // The replaced entry moves to the end of the list.
    dependencies.add(new ResourceRefImpl(dependencyReference.getID(), revision));
  }

  @Override
  public boolean removeDependency(UUID uuidOfDependedResource)
  {
    // Every entry with the ID is removed. The result is true if at least one was removed.
    return dependencies.removeIf(dependency -> dependency.getResourceID().equals(uuidOfDependedResource));
  }

  @Override
  public Set<EsiObject> getAddedObjects()
  {
    return store.getNewObjects();
  }

  @Override
  public Set<EsiObject> getDirtyObjects()
  {
    return store.getDirtyObjects();
  }

  @Override
  public Set<EsiObject> getDeletedObjects()
  {
    return store.getDeletedObjects();
  }

  @Override
  public boolean isReadOnly()
  {
    return readOnly;
  }

  @Override
  public void setReadOnly(boolean isReadOnly)
  {
    readOnly = isReadOnly;
  }

  /**
   * Loads the object if needed; null when there is none.
   */
  @Override
  public EsiObject getObject(UUID ID)
  {
    return getObject(ID, true);
  }

  /**
   * Without force, a deleted or missing object fails.
   */
  @Override
  public EsiObject getObject(UUID ID, boolean force)
  {
    // The API's force flag is passed inverted, so force = true asks the store not to fail on a
    // missing or deleted object.
    return store.getObject(ID, !force);
  }

  @Override
  public List<EsiObject> getObjects(Iterable<UUID> iDs)
  {
    return getObjects(iDs, true);
  }

  @Override
  public List<EsiObject> getObjects(Iterable<UUID> iDs, boolean force)
  {
    // Same inversion as getObject.
    return store.getObjects(iDs, !force);
  }

  @Override
  public Map<UUID, OperationResult<EsiObject>> getExistObjects(Iterable<UUID> ids, boolean force)
  {
    return store.getOperationResults(ids, force);
  }

  @Override
  public List<EsiObject> getObjectsByEClass(Collection<EClass> classes, EsiObject parent)
  {
    return store.getObjectsByEClass(classes, parent);
  }

  @Override
  public PreloadingPolicy getPreloadingPolicy()
  {
    EsiResourceSet resourceSet = getResourceSet();
    // Null when the resource is outside a resource set or the set has no session.
    return resourceSet == null || resourceSet.getSession() == null ? null : resourceSet.getSession().getPreloadingPolicy();
  }

  /**
   * Keeps the pending changes under the key; LOADED also lists the loaded objects, COMPLETE loads
   * all objects of the resource first and lists them.
   */
  @Override
  public void takeSnapshot(SnapshotMode snapshotMode, String key) throws EObjectDiagnosticsException
  {
    // Keys may hold only letters, digits, underscore and hyphen. For example, "draft_1" passes,
    // while "my key", "" and null throw IllegalArgumentException.
    if (key == null || !key.matches("[A-Za-z0-9_-]+"))
    {
      throw new IllegalArgumentException("illegal snapshot key: " + key);
    }
    List<UUID> loaded = new ArrayList<UUID>();
    if (snapshotMode == SnapshotMode.COMPLETE)
    {
      for (Iterator<EObject> all = getAllContents(); all.hasNext(); all.next())
      {
        // walking the contents loads every object not loaded yet
      }
    }
    // Both LOADED and COMPLETE list loaded objects; CHANGES lists none.
    if (snapshotMode != SnapshotMode.CHANGES)
    {
      for (EsiObject object : getResourceSet().getObjectMap().values())
      {
        // The object map covers the whole resource set, so only objects of this resource are kept.
        if (object.eResource() == this)
        {
          loaded.add(object.esiID());
        }
      }
    }
    // A copy of the metadata is passed, along with the current deletions and dependencies, under
    // the given key.
    store.importObjects(deletedIds(), dependencies, new HashMap<String, Object>(metadata), loaded, key);
  }

  @Override
  public void loadSnapshot(String snapshotKey)
  {
    // A null bundle means no snapshot exists under the key for this resource and revision.
    CommitBundle bundle = store.loadChangeSet(snapshotKey);
    if (bundle == null)
    {
      throw new SnapshotNotFoundException(id, revision, snapshotKey);
    }
    List<EsiObject> roots = new ArrayList<EsiObject>();
    // Roots are chosen as in serverRoots, but from the snapshot's commit info instead of the
    // server commit.
    for (EsiObject root : store.getObjects(bundle.getCommitInfo().getRootObjectIDs(), false))
    {
      if (root != null && !root.esiState().isFreeOrGoneOrDetached())
      {
        roots.add(root);
      }
    }
    setRoots(roots);
    loadedSnapshot = snapshotKey;
  }

  @Override
  public void removeSnapshot(String snapshotKey)
  {
    // Snapshots are addressed by resource ID and revision, so the cache manager and a session are
    // required here; a null key throws NullPointerException at the comparison below.
    cacheManager().removeSnapshot(id, revision, snapshotKey);
    // If the snapshot being removed is the one applied, the pending changes are dropped back to
    // the commit.
    if (snapshotKey.equals(loadedSnapshot))
    {
      doReset(true);
    }
  }

  @Override
  public void removeAllSnapshots()
  {
    cacheManager().removeAllSnapshots(id, revision);
    if (loadedSnapshot != null)
    {
      // Any applied snapshot is among those just removed, so its changes are dropped.
      doReset(true);
    }
  }

  @Override
  public List<String> getSnapshotKeys()
  {
    // Listed for the current revision only. After a commit changes the revision, keys taken before
    // are no longer listed here.
    return cacheManager().getSnapshotKeys(id, revision);
  }

  private CacheManager cacheManager()
  {
    return getResourceSet().getSession().getCacheManager();
  }

  @Override
  public void saveAs(File pathToFile, String formatName)
  {
    // Saves this resource alone through the same XMI writer the save sets use.
    EsiResourceSetImpl.saveAs(List.of(this), pathToFile, formatName);
  }

  /**
   * Opens merge mode: the resource goes to the common ancestor of its revision and the source
   * revision; commit makes the merge, abort comes back to the revision.
   */
  @Override
  public MergeContext enterMergeMode(long sourceRevision, CommonAncestorFindingAlgorithm cmaFindingAlgorithm,
      boolean waitForConfirmation)
  {
    // The mode is checked before any server call.
    checkNoMode();
    CommonAncestorAlgorithmInfo algorithmInfo = new CommonAncestorAlgorithmInfo(cmaFindingAlgorithm, false);
    MergeInfoImpl mergeInfo = backend.mergeBranches(id, revision, sourceRevision, algorithmInfo);
    if (mergeInfo.getCommonAncestors() == null || mergeInfo.getCommonAncestors().isEmpty())
    {
      // The check throws when the backend finds no common ancestor of the two revisions.
      throw new IllegalStateException("no common ancestor of revisions " + revision + " and " + sourceRevision);
    }
    // When several ancestors are found, the first one is used.
    IdAndRev ancestor = mergeInfo.getCommonAncestors().get(0);
    // The target branch and revision are captured here, before load overwrites both fields with
    // the ancestor's.
    MergeContextImpl context = new MergeContextImpl(this, new IdAndRev(branchId, revision), sourceRevision, algorithmInfo,
        mergeInfo.getCommonAncestors(), ancestor);
    // Opening the ancestor replaces the store, so unsaved changes are lost.
    load(new ResBranchRev(id, ancestor.getID(), ancestor.getRevision()));
    // The mode is set only after load succeeds, so a failed load leaves no mode behind.
    modeContext = context;
    return context;
  }

  @Override
  public RestoreContext enterRestoreMode()
  {
    checkNoMode();
    // Records the revision current at entry.
    modeContext = new RestoreContextImpl(this, id, revision);
    return (RestoreContext) modeContext;
  }

  private void checkNoMode()
  {
    if (modeContext != null)
    {
      throw new IllegalStateException("resource is already in " + modeContext.getMode() + " mode");
    }
  }

  @Override
  public ModeContext getModeContext()
  {
    return modeContext;
  }

  public List<RestoredObject> restoreObjects(Collection<UUID> ids, long revision)
  {
    return store.getRestoredObjects(ids, revision);
  }

  @Override
  public BlobOutputStream addBlob(Map<String, Object> metadata)
  {
    // The blob is created through the backend directly, not through the store.
    return backend.createBlob(id, metadata).getOutstream();
  }

  @Override
  public BlobInputStream openBlobStream(UUID blobID)
  {
    return backend.readBlob(id, blobID);
  }

  @Override
  public List<BlobInfo> getBlobInfos()
  {
    // The backend's list is copied into a fresh list.
    return new ArrayList<BlobInfo>(backend.listBlobs(id));
  }

  @Override
  public List<ChangeDetail> getObjectsHistory(List<UUID> objectIDs, UUID branchID, long fromRevision, long toRevision,
      boolean limitHistoryToCreate)
  {
    List<ChangeDetail> result = new ArrayList<ChangeDetail>();
    // The backend takes the revision bounds in the order to, then from.
    for (ChangeDetailInfo info : backend.listChangeDetails(objectIDs, id, branchID, toRevision, fromRevision, limitHistoryToCreate))
    {
      // Each detail carries the whole requested ID list together with its own revision, branch and
      // state values.
      result.add(new ChangeDetailImpl(objectIDs, info.getRevision(), info.getBranchID(), info.getStateValues()));
    }
    return result;
  }

  @Override
  public List<EObjectState> getObjectsState(List<UUID> eobjectIDs, long revision)
  {
    return store.getRevisionStates(eobjectIDs, revision);
  }
}

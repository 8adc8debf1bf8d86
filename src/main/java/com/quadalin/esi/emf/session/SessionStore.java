/*
 * Keeps the objects of one resource in a map by ID, loads the missing ones from the commit service
 * of the resource's backend at the resource's revision, and tracks their states in an
 * ObjectStateMachine. Every state change goes through applyAll, which applies the event and sends
 * one state-changed event to the resource set for each old state. A commit gathers the new and
 * dirty objects, their packages and any packages the server does not know yet, and sends them
 * through createCommit or createCommitWithAncestor. Only after the commit succeeds are the
 * original values cleared and SAVE applied. Reload, reset, restore and the named change-set
 * snapshots all read or replace the pending changes that the state machine holds, and each method
 * that writes first checks that the resource is not read-only.
 */
package com.quadalin.esi.emf.session;

import com.quadalin.esi.api.EObjectState;
import com.quadalin.esi.api.EsiObject;
import com.quadalin.esi.api.EsiResource;
import com.quadalin.esi.api.RestoredObject;
import com.quadalin.esi.api.State;
import com.quadalin.esi.api.constants.ResourceConstants;
import com.quadalin.esi.api.exceptions.IllegalReferenceException;
import com.quadalin.esi.api.exceptions.ReadOnlyException;
import com.quadalin.esi.api.messages.OperationResult;
import com.quadalin.esi.api.messages.Pair;
import com.quadalin.esi.api.messages.exceptions.EClassNotFoundException;
import com.quadalin.esi.api.messages.exceptions.EObjectNotFoundException;
import com.quadalin.esi.api.update.EFeatureChanged;
import com.quadalin.esi.api.update.EObjectAdded;
import com.quadalin.esi.api.update.EObjectChanged;
import com.quadalin.esi.api.update.EObjectRemoved;
import com.quadalin.esi.common.emf.EPackageUtil;
import com.quadalin.esi.core.msg.info.CommonAncestorAlgorithmInfo;
import com.quadalin.esi.core.msg.info.EPackageInfo;
import com.quadalin.esi.core.msg.info.Ref;
import com.quadalin.esi.core.msg.info.ResourceBranchCommit;
import com.quadalin.esi.core.msg.info.ResourceRefImpl;
import com.quadalin.esi.core.msg.info.impl.CommitInfoImpl;
import com.quadalin.esi.core.msg.info.impl.EObjectData;
import com.quadalin.esi.core.msg.info.impl.EObjectDataFactory;
import com.quadalin.esi.core.msg.info.impl.EObjectDataImpl;
import com.quadalin.esi.core.msg.info.impl.EObjectDelta;
import com.quadalin.esi.core.msg.info.impl.EObjectLoadResult;
import com.quadalin.esi.core.msg.info.impl.EPkgIDandClass;
import com.quadalin.esi.core.msg.info.impl.RevisionTypeAndInfo;
import com.quadalin.esi.emf.EsiResourceImpl;
import com.quadalin.esi.emf.EsiResourceSetImpl;
import com.quadalin.esi.emf.a.packages.ReferencedPackageCollector;
import com.quadalin.esi.emf.backend.changes.EObjectChangeSet;
import com.quadalin.esi.emf.backend.changes.PendingChanges;
import com.quadalin.esi.emf.backend.store.CommitBundle;
import com.quadalin.esi.emf.backend.store.CommitRequest;
import com.quadalin.esi.emf.backend.store.CommitService;
import com.quadalin.esi.emf.backend.store.ResourceBackend;
import com.quadalin.esi.emf.update.EObjectChangedImpl;
import com.quadalin.esi.emf.update2.ChangeSetImpl;
import com.quadalin.esi.emf.update2.FeatureChangeImpl;
import com.quadalin.esi.emf.update2.ObjectAddedImpl;
import com.quadalin.esi.emf.update2.ObjectRemovedImpl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceImpl;

/**
 * The store of one {@link EsiResourceImpl}: it loads the objects of the resource from the server
 * on demand, tracks their states in an {@link ObjectStateMachine}, tells the state changes to the
 * listeners of the resource set, and commits, updates and resets them.
 */
public class SessionStore extends ObjectStore
{
  /**
   * The owning resource supplies the ID, branch, revision, backend, dependencies, metadata and
   * read-only flag that every server call and check here uses.
   */
  private final EsiResourceImpl resource;
  /**
   * The sets of new, dirty and detached objects come from here, and this class changes states only
   * through applyAll.
   */
  private final ObjectStateMachine stateMachine = new ObjectStateMachine();
  /**
   * Objects at hand, by ID; loadAll, materialize and reload test this map to decide what to fetch
   * from the server.
   */
  private final Map<UUID, EsiObject> objects = new HashMap<UUID, EsiObject>();
  /**
   * Created on first need in resolvePackages and then reused.
   */
  private PackageResolver packageResolver;
  /**
   * Starts as an empty change set and is replaced on each reload.
   */
  private ChangeSetImpl lastUpdate = new ChangeSetImpl(null, null, null);

  public SessionStore(EsiResourceImpl resource)
  {
    this.resource = resource;
  }

  @Override
  public UUID getResourceID()
  {
    return resource.getID();
  }

  @Override
  protected Map<UUID, EsiObject> getObjectMap()
  {
    return objects;
  }

  @Override
  protected EsiResource findOrLoadResource(UUID resourceId)
  {
    // The THIS_RESOURCE constant and this resource's own ID both mean this resource.
    if (ResourceConstants.THIS_RESOURCE.equals(resourceId) || getResourceID().equals(resourceId))
    {
      return resource;
    }
    EsiResourceSetImpl resourceSet = resourceSet();
    // A dependency is opened at the revision the resource depends on.
    for (ResourceRefImpl dependency : resource.getDependencyImpls())
    {
      if (dependency.getResourceID().equals(resourceId))
      {
        return resourceSet.getResourceByRevision(resourceId, dependency.getRevision());
      }
    }
    // A resource that is not a dependency is taken from the open resources first; getResource is
    // the last resort.
    EsiResource result = resourceSet.getResourceNoLoad(resourceId);
    if (result != null)
    {
      return result;
    }
    return resourceSet.getResource(resourceId);
  }

  @Override
  public ResourceBranchCommit commit(CommitMetadata commitMetadata, List<UUID> deletions,
      List<ResourceRefImpl> resourceRefs, List<UUID> objects)
  {
    // A plain commit builds on the resource's branch and revision, with fromRevision 0 and no
    // ancestor info, so doCommit calls createCommit.
    return doCommit(commitMetadata, deletions, resourceRefs, objects, resource.getBranchID(), resource.getRevision(), 0, null);
  }

  @Override
  public ResourceBranchCommit mergeCommit(UUID mergedId, long mergedRevisionId, long targetRevisionId, String mergeVersion,
      List<UUID> deletions, List<ResourceRefImpl> resourceRefs, List<UUID> objects, CommonAncestorAlgorithmInfo commonAncestorInfo)
  {
    // The merge metadata carries only the merge version; the merged branch and revision are the
    // base, and targetRevisionId is passed as fromRevision, which only the ancestor path uses.
    return doCommit(new CommitMetadata(mergeVersion, null, null), deletions, resourceRefs, objects, mergedId, mergedRevisionId,
        targetRevisionId, commonAncestorInfo);
  }

  /**
   * Sends the new and dirty objects and the deletions; on success they are saved, on failure the
   * rewritten refs are restored.
   */
  private ResourceBranchCommit doCommit(CommitMetadata metadata, List<UUID> deletions, List<ResourceRefImpl> dependencies,
      List<UUID> rootIds, UUID branchId, long revision, long fromRevision, CommonAncestorAlgorithmInfo ancestorInfo)
  {
    // A read-only resource throws ReadOnlyException before any data or state is touched.
    checkWritable();
    // Copied into a set for the membership test below; written lists the new objects first, then
    // the dirty ones.
    Set<EsiObject> added = new HashSet<EsiObject>(stateMachine.newObjects());
    List<EsiObject> written = new ArrayList<EsiObject>(added);
    written.addAll(stateMachine.dirtyObjects());
    // Undo records from RefUndoCollector; on failure they are replayed in reverse order.
    List<ResourceUndo> undoList = new ArrayList<ResourceUndo>();
    List<EObjectData> newDatas = new ArrayList<EObjectData>();
    List<EObjectData> dirtyDatas = new ArrayList<EObjectData>();
    Set<EPackage> packages = new HashSet<EPackage>();
    List<EPackageInfo> newPackages;
    ResourceBranchCommit result;
    try
    {
      for (EsiObject object : written)
      {
        EObjectData data = ((FsaObject) object).esiData();
        // Each ref of the object is visited by RefUndoCollector, which is given the set of new
        // objects and adds to undoList whatever must be restored if the commit fails.
        data.loopOverRefs(new RefUndoCollector(this, added, undoList, object));
        (added.contains(object) ? newDatas : dirtyDatas).add(data);
        // Collects the package of every written object's class, so that unknown packages can be
        // sent with the commit.
        packages.add(object.eClass().getEPackage());
      }
      Set<UUID> packageIds = new HashSet<UUID>();
      // The package IDs of the previous commit are kept, so the new info lists the union of old
      // and new IDs.
      if (resource.getCommitInfo() != null)
      {
        packageIds.addAll(resource.getCommitInfo().getEPackageIDs());
      }
      for (EPackage ePackage : packages)
      {
        packageIds.add(EObjectDataFactory.INSTANCE.getEPackageID(ePackage.getNsURI()).getValue());
      }
      // Not committed yet: the info names the revision the commit is based on.
      CommitInfoImpl info = new CommitInfoImpl(RevisionTypeAndInfo.getUncommittedType(getResourceID(), branchId, revision),
          metadata.getDescription(), null, System.currentTimeMillis(), rootIds, dependencies, new ArrayList<UUID>(packageIds));
      // Deletions are sent as the caller gives them; they are not taken from the state machine.
      EObjectChangeSet changes = new EObjectChangeSet(newDatas, dirtyDatas, deletions);
      // Computed inside the try, so a failure while writing XMI still runs the undo records.
      newPackages = newPackages(packages);
      HashMap<String, Object> properties = new HashMap<String, Object>(resource.getMetadata());
      // Without ancestor info a normal commit is made with name, details and description; with it
      // the commit carries fromRevision and the ancestor info instead, and has no name.
      CommitRequest request = ancestorInfo == null
          ? commitService().createCommit(info, metadata.getName(), properties, changes, newPackages, new ArrayList<UUID>(),
              metadata.getDetails(), metadata.getDescription())
          : commitService().createCommitWithAncestor(info, null, properties, changes, newPackages, new ArrayList<UUID>(),
              fromRevision, ancestorInfo);
      result = request.getCommit();
    }
    catch (RuntimeException e)
    {
      // Going backwards restores a ref that was rewritten twice to its earliest value last.
      for (int i = undoList.size() - 1; i >= 0; i--)
      {
        undoList.get(i).undo();
      }
      // Rethrown with states unchanged, so the objects stay new or dirty and the commit can be
      // tried again.
      throw e;
    }
    // After success, the committed values become the new baseline that changedOnServer and
    // featureChanges compare against.
    for (EsiObject object : written)
    {
      ((FsaObject) object).esiData().clearOriginalValues();
    }
    // Deleted objects are added only after the loop, so their data keeps its original values, but
    // they still get SAVE along with the written ones.
    written.addAll(stateMachine.detachedObjects());
    applyAll(written, ObjectEvent.SAVE);
    // Packages are marked as known to this server only after success, so a failed commit sends
    // them again next time.
    for (EPackageInfo info : newPackages)
    {
      EObjectDataFactory.INSTANCE.setServerPkg(info.getID(), backend().getId());
    }
    return result;
  }

  /**
   * The packages, with those they refer to, the server does not know yet, as XMI.
   */
  private List<EPackageInfo> newPackages(Set<EPackage> packages)
  {
    List<EPackageInfo> result = new ArrayList<EPackageInfo>();
    // The collector with true also gives the packages that the given ones refer to.
    for (EPackage ePackage : new ReferencedPackageCollector(true).collectPackages(packages))
    {
      UUID id = EObjectDataFactory.INSTANCE.getEPackageID(ePackage.getNsURI()).getValue();
      // Subpackages travel inside their top package.
      if (ePackage.getESuperPackage() == null && !EcorePackage.eNS_URI.equals(ePackage.getNsURI())
          && EObjectDataFactory.INSTANCE.isNewPkg(id, backend().getId()))
      {
        // The resource URI is the namespace URI; a copy is added because adding the package itself
        // would move it out of its current resource.
        XMIResourceImpl xmi = new XMIResourceImpl(URI.createURI(ePackage.getNsURI()));
        xmi.getContents().add(EcoreUtil.copy(ePackage));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
          xmi.save(out, null);
        }
        catch (IOException e)
        {
          // The unchecked wrapper is caught as a RuntimeException in doCommit, which then rolls
          // back the rewritten refs.
          throw new UncheckedIOException(e);
        }
        result.add(new EPackageInfo(ePackage.getNsURI(), id, out.toByteArray()));
      }
    }
    return result;
  }

  @Override
  public Set<EsiObject> getNewObjects()
  {
    return stateMachine.newObjects();
  }

  @Override
  public Set<EsiObject> getDirtyObjects()
  {
    return stateMachine.dirtyObjects();
  }

  @Override
  public Set<EsiObject> getDeletedObjects()
  {
    // Deleted objects are the detached ones of the state machine.
    return stateMachine.detachedObjects();
  }

  /**
   * A free object moves into this store and becomes new; a detached one becomes dirty again.
   */
  @Override
  public void attached(EsiObject object)
  {
    checkWritable();
    FsaObject fsaObject = (FsaObject) object;
    data(fsaObject);
    // The store is switched only when another store holds the object, such as FreeObjectStore for
    // a free one.
    if (fsaObject.esiStore() != this)
    {
      fsaObject.esiStore(this);
    }
    apply(fsaObject, ObjectEvent.ATTACH);
  }

  /**
   * A loaded object becomes deleted; a new one becomes free and leaves this store.
   */
  @Override
  public void detached(EsiObject object)
  {
    checkWritable();
    // The transition runs before the store check: only an object that ends up FREE moves to
    // FreeObjectStore, while a loaded one stays here as deleted.
    apply(object, ObjectEvent.DETACH);
    if (object.esiState() == State.FREE)
    {
      ((FsaObject) object).esiStore(FreeObjectStore.INSTANCE);
    }
  }

  @Override
  protected EsiObject load(UUID id, boolean failOnMissing)
  {
    // Returns null for a missing ID when failOnMissing is false.
    return loadAll(Collections.singletonList(id), failOnMissing).get(0);
  }

  /**
   * Objects not at hand are fetched at the revision of the resource. Deleted and missing objects
   * fail when failOnMissing is set and are returned as they are (missing ones as null) otherwise.
   */
  @Override
  protected List<EsiObject> loadAll(Collection<UUID> ids, boolean failOnMissing)
  {
    List<UUID> toLoad = new ArrayList<UUID>();
    for (UUID id : ids)
    {
      if (!objects.containsKey(id))
      {
        toLoad.add(id);
      }
    }
    // A resource without commit info has nothing on the server, so IDs not at hand stay missing.
    if (!toLoad.isEmpty() && resource.getCommitInfo() != null)
    {
      // materialize creates an object for every data returned, which can be more than the IDs
      // asked for.
      materialize(commitService().loadObjects(getResourceID(), resource.getRevision(), toLoad, resource.getPreloadingPolicy(),
          false, false));
    }
    List<EsiObject> result = new ArrayList<EsiObject>();
    List<UUID> missing = new ArrayList<UUID>();
    for (UUID id : ids)
    {
      EsiObject object = objects.get(id);
      // A detached object counts as missing but is still placed in the result.
      if (object == null || object.esiState().isDetached())
      {
        missing.add(id);
      }
      // Nulls keep the result in the same order and size as ids; for example, ids [a, b] with only
      // b known gives [null, b].
      result.add(object);
    }
    if (failOnMissing && !missing.isEmpty())
    {
      // A single exception names every missing ID.
      throw new EObjectNotFoundException(missing);
    }
    return result;
  }

  /**
   * Creates the objects of the datas not at hand yet; they start clean.
   */
  private void materialize(Collection<EObjectData> datas)
  {
    // Packages must be registered first, or eClassOf throws EClassNotFoundException.
    resolvePackages(datas);
    for (EObjectData data : datas)
    {
      // Data for an object already at hand is ignored, so its local values are not overwritten.
      if (!objects.containsKey(data.getID()))
      {
        FsaObject object = newInstance(eClassOf(data));
        object.esiStoreAndData(this, data);
        // LOAD on a freshly created object makes it clean.
        apply(object, ObjectEvent.LOAD);
      }
    }
  }

  /**
   * Fetches and registers the packages of the datas whose classes are not known yet.
   */
  private void resolvePackages(Collection<EObjectData> datas)
  {
    Set<UUID> packageIds = new HashSet<UUID>();
    Set<PackageResolver.ClassifierRef> refs = new HashSet<PackageResolver.ClassifierRef>();
    for (EObjectData data : datas)
    {
      UUID packageId = data.getEPackageID().getValue();
      // Every package seen in server data is marked as present on this backend's server, so
      // commits do not resend it.
      EObjectDataFactory.INSTANCE.setServerPkg(packageId, backend().getId());
      String nsURI = EObjectDataFactory.INSTANCE.getEPackageURI(packageId);
      // A package needs resolving when its URI is unknown or the class is missing from it;
      // packageIds.add keeps one ClassifierRef per package even when many datas share it.
      if ((nsURI == null || EPackageUtil.getEClass(nsURI, data.getEClassName()) == null) && packageIds.add(packageId))
      {
        refs.add(new PackageResolver.ClassifierRef(packageId, nsURI, data.getEClassName()));
      }
    }
    if (!refs.isEmpty())
    {
      if (packageResolver == null)
      {
        packageResolver = PackageResolverFactory.create(commitService());
      }
      // The packages are fetched by ID and resolved into the global EPackage registry; no new
      // package infos are passed in.
      packageResolver.resolvePackages(EPackage.Registry.INSTANCE, commitService().loadPackagesById(packageIds, true, false),
          new ArrayList<EPackageInfo>(), refs);
    }
  }

  private static EClass eClassOf(EObjectData data)
  {
    String nsURI = EObjectDataFactory.INSTANCE.getEPackageURI(data.getEPackageID().getValue());
    EClass eClass = nsURI == null ? null : EPackageUtil.getEClass(nsURI, data.getEClassName());
    if (eClass == null)
    {
      // When the package URI is unknown, the message begins with "null#".
      throw new EClassNotFoundException(nsURI + "#" + data.getEClassName());
    }
    return eClass;
  }

  /**
   * Refs must name the resource of their target, which must be this one or a dependency, and must
   * not lead to a deleted object.
   */
  @Override
  protected void commitTimeRefCheck(Ref ref, EsiObject object, int index)
  {
    UUID resourceId = ref.getResourceID();
    EsiObject target = ref.getTarget();
    // The first check runs before the resource check: an unspecified resource, or a target that is
    // GONE or detached, means the target is not committed; a ref with a null target passes this
    // check.
    if (ResourceConstants.RESOURCE_UNSPECIFIED.equals(resourceId)
        || target != null && (target.esiState() == State.GONE || target.esiState().isDetached()))
    {
      throw new IllegalReferenceException(object.esiID(), ref.getObjectID(), index, "reference to an object not committed: " + ref);
    }
    // Refs that pass must point into this resource or one of its dependencies.
    if (!ResourceConstants.THIS_RESOURCE.equals(resourceId) && !getResourceID().equals(resourceId) && !isDependency(resourceId))
    {
      throw new IllegalReferenceException(object.esiID(), ref.getObjectID(), index,
          "reference into resource " + resourceId + " which is not a dependency");
    }
  }

  private boolean isDependency(UUID resourceId)
  {
    for (ResourceRefImpl dependency : resource.getDependencyImpls())
    {
      if (dependency.getResourceID().equals(resourceId))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * A deleted and committed object can not be referenced.
   */
  @Override
  protected void checkRefTarget(Object eObject, FsaObject refTarget, EStructuralFeature currentFeature)
  {
    // Only GONE blocks the ref here; a detached target is allowed now and rejected by
    // commitTimeRefCheck at commit.
    if (refTarget.esiState() == State.GONE)
    {
      // The index reported is the feature ID of currentFeature in the source object's class.
      throw new IllegalReferenceException(((EsiObject) eObject).esiID(), refTarget.esiID(),
          ((EObject) eObject).eClass().getFeatureID(currentFeature), "reference to a deleted object");
    }
  }

  /**
   * Brings the loaded objects to the revision: changed ones get their new data, removed ones are
   * gone. Loading over a dirty or deleted object is a conflict.
   */
  @Override
  public void reload(long revisionNumber)
  {
    List<UUID> ids = new ArrayList<UUID>();
    for (EsiObject object : objects.values())
    {
      State state = object.esiState();
      // Only these states have a server copy to compare; new objects are not asked for.
      if (state == State.CLEAN || state == State.DIRTY || state == State.DETACHED)
      {
        ids.add(object.esiID());
      }
    }
    // Results run from the resource's revision to revisionNumber; a result with null data is an
    // object removed on the server.
    Collection<EObjectLoadResult> results = ids.isEmpty() ? Collections.<EObjectLoadResult> emptyList()
        : commitService().loadResults(getResourceID(), resource.getRevision(), revisionNumber, ids);
    List<EObjectData> datas = new ArrayList<EObjectData>();
    for (EObjectLoadResult result : results)
    {
      if (result.getData() != null)
      {
        datas.add(result.getData());
      }
    }
    resolvePackages(datas);
    // New values resolve at the new revision: their targets here not at hand load at it.
    Set<UUID> targets = new HashSet<UUID>();
    for (EObjectData data : datas)
    {
      // Only refs into this resource are gathered, and only those whose target is not at hand.
      data.loopOverRefs((ref, featureID) -> {
        if ((ResourceConstants.THIS_RESOURCE.equals(ref.getResourceID()) || getResourceID().equals(ref.getResourceID()))
            && !objects.containsKey(ref.getObjectID()))
        {
          targets.add(ref.getObjectID());
        }
      });
    }
    if (!targets.isEmpty())
    {
      // Targets load at revisionNumber, not at the resource's current revision.
      materialize(commitService().loadObjects(getResourceID(), revisionNumber, targets, resource.getPreloadingPolicy(), false, false));
    }
    List<EObjectChanged> changed = new ArrayList<EObjectChanged>();
    List<EObjectRemoved> removed = new ArrayList<EObjectRemoved>();
    for (EObjectLoadResult result : results)
    {
      FsaObject object = (FsaObject) objects.get(result.getID());
      // Objects not at hand and data unchanged on the server are skipped; a removal (null data) is
      // always handled.
      if (object == null || result.getData() != null && !changedOnServer(object.esiData(), result.getData()))
      {
        continue;
      }
      // The container is read before the transition, while the old data is still in place.
      EsiObject oldContainer = (EsiObject) getContainer(object);
      if (result.getData() == null)
      {
        apply(object, ObjectEvent.DETACHED_BY_OTHER);
        removed.add(new ObjectRemovedImpl(object, Collections.<EFeatureChanged> emptyList(), oldContainer, null));
      }
      else
      {
        EObjectData old = object.esiData();
        // LOAD is applied before the data is swapped; the old data is kept so its current values
        // can be compared with the new ones (original=false).
        apply(object, ObjectEvent.LOAD);
        object.esiData(result.getData());
        changed.add(new EObjectChangedImpl(object, featureChanges(object, old, result.getData(), false), oldContainer,
            (EsiObject) getContainer(object)));
      }
    }
    // The update holds only changed and removed objects, never added ones.
    lastUpdate = new ChangeSetImpl(null, changed, removed);
  }

  /**
   * True when the server's data differs from the data as it was loaded.
   */
  private static boolean changedOnServer(EObjectData loaded, EObjectData server)
  {
    // The server's values are compared with the values as originally loaded, so local edits alone
    // do not count: a feature loaded as 3, edited locally to 5 and still 3 on the server gives
    // false, and the object is skipped.
    if (!Objects.equals(loaded.getOriginalContainer(), server.getContainer()))
    {
      return true;
    }
    for (int i = 0; i < loaded.getFeatureCount(); i++)
    {
      if (!Objects.equals(loaded.getOriginalValue(i), server.getFeatureValue(i)))
      {
        return true;
      }
    }
    return false;
  }

  /**
   * The changed and removed objects of the last {@link #reload}.
   */
  public ChangeSetImpl getLastUpdate()
  {
    return lastUpdate;
  }

  /**
   * The pending changes: new, dirty and deleted objects.
   */
  @Override
  public ChangeSetImpl createChangeSet()
  {
    List<EObjectAdded> added = new ArrayList<EObjectAdded>();
    for (EsiObject object : stateMachine.newObjects())
    {
      // A new object is reported with its current container.
      added.add(new ObjectAddedImpl(object, (EsiObject) getContainer((FsaObject) object)));
    }
    List<EObjectChanged> changed = new ArrayList<EObjectChanged>();
    for (EsiObject object : stateMachine.dirtyObjects())
    {
      EObjectData data = ((FsaObject) object).esiData();
      // For a dirty object, the original values are compared with the current values of the same
      // data; the old container comes from the original container ref.
      changed.add(new EObjectChangedImpl(object, featureChanges(object, data, data, true), originalContainer(data),
          (EsiObject) getContainer((FsaObject) object)));
    }
    List<EObjectRemoved> removed = new ArrayList<EObjectRemoved>();
    for (EsiObject object : stateMachine.detachedObjects())
    {
      // A deleted object is reported with no feature changes, its original container and a null
      // new container.
      removed.add(new ObjectRemovedImpl(object, Collections.<EFeatureChanged> emptyList(),
          originalContainer(((FsaObject) object).esiData()), null));
    }
    return new ChangeSetImpl(added, changed, removed);
  }

  private EsiObject originalContainer(EObjectData data)
  {
    Ref container = data.getOriginalContainer();
    // A null original container ref gives a null container.
    return container == null ? null : (EsiObject) doGetTarget(container);
  }

  /**
   * The features whose values differ between old and new, or between the original and the current
   * values of one data.
   */
  private List<EFeatureChanged> featureChanges(EsiObject object, EObjectData oldData, EObjectData newData, boolean original)
  {
    List<EFeatureChanged> result = new ArrayList<EFeatureChanged>();
    EClass eClass = object.eClass();
    // Data index i is read as the class's feature i; transient features never count as changes.
    for (int i = 0; i < eClass.getFeatureCount(); i++)
    {
      Object oldValue = original ? oldData.getOriginalValue(i) : oldData.getFeatureValue(i);
      Object newValue = newData.getFeatureValue(i);
      EStructuralFeature feature = eClass.getEStructuralFeature(i);
      if (!feature.isTransient() && !Objects.equals(oldValue, newValue))
      {
        result.add(new FeatureChangeImpl(feature, convert(oldValue, feature), convert(newValue, feature)));
      }
    }
    return result;
  }

  private Object convert(Object stored, EStructuralFeature feature)
  {
    // Lists convert element by element, refs become their targets, and other values go through
    // ValueConverter for the feature.
    if (stored instanceof List)
    {
      List<Object> result = new ArrayList<Object>();
      for (Object element : (List<?>) stored)
      {
        result.add(convert(element, feature));
      }
      return result;
    }
    return stored instanceof Ref ? doGetTarget((Ref) stored) : ValueConverter.toFeatureValue(stored, feature);
  }

  /**
   * Drops all pending changes: new objects become free, changed and deleted ones get their
   * original values back, restored ones are gone.
   */
  @Override
  public void reset()
  {
    List<EsiObject> all = new ArrayList<EsiObject>(stateMachine.newObjects());
    all.addAll(stateMachine.dirtyObjects());
    all.addAll(stateMachine.detachedObjects());
    // Restored objects are included, so they also receive RESET.
    all.addAll(stateMachine.detachedRestoredObjects());
    List<EsiObject> freed = new ArrayList<EsiObject>();
    for (EsiObject object : all)
    {
      State state = object.esiState();
      // Dirty and deleted data go back to their original values before the transition; new objects
      // are only collected, because they leave the store.
      if (state == State.DIRTY || state == State.DETACHED)
      {
        ((FsaObject) object).esiData().reset();
      }
      else if (state == State.NEW)
      {
        freed.add(object);
      }
    }
    // One pass over all objects, so listeners get one event per old state rather than one per
    // object.
    applyAll(all, ObjectEvent.RESET);
    for (EsiObject object : freed)
    {
      // A freed tree stays together; it leaves a container that is not freed with it.
      Ref container = ((FsaObject) object).esiData().getContainer();
      // getObject gives null for a container that is not at hand, and null is not in freed, so the
      // link is cut.
      if (container != null && !freed.contains(getObject(container.getObjectID())))
      {
        ((FsaObject) object).esiData().unsetContainer(false);
      }
    }
    // Stores change only after all container checks, which look objects up in this store.
    for (EsiObject object : freed)
    {
      ((FsaObject) object).esiStore(FreeObjectStore.INSTANCE);
    }
  }

  @Override
  protected boolean isPersistent()
  {
    return true;
  }

  @Override
  public boolean isModified()
  {
    return stateMachine.hasPendingChanges();
  }

  @Override
  protected EsiObject getObject(UUID id)
  {
    return objects.get(id);
  }

  @Override
  public void track(EsiObject object)
  {
    // Always in this map, and in the resource set's map only when there is a set; putIfAbsent
    // keeps an object already registered there under the ID.
    objects.put(object.esiID(), object);
    if (resourceSet() != null)
    {
      resourceSet().doGetObjectMap().putIfAbsent(object.esiID(), object);
    }
  }

  @Override
  public void untrack(EsiObject object)
  {
    objects.remove(object.esiID());
    if (resourceSet() != null)
    {
      // The two-argument remove drops the entry only while it maps to this same object.
      resourceSet().doGetObjectMap().remove(object.esiID(), object);
    }
  }

  @Override
  public EsiResource getResource(EsiObject eObject)
  {
    // Every object is reported as belonging to this resource, whatever its place in the tree.
    return resource;
  }

  @Override
  public EsiResource getDirectResource(EsiObject eObject)
  {
    // Only root objects have the resource as their direct resource.
    return resource.getContents().contains(eObject) ? resource : null;
  }

  /**
   * Asks the server for the objects of the classes under the container, and adds the new objects
   * of those classes under it.
   */
  @Override
  public List<EsiObject> getObjectsByEClass(Collection<EClass> eClasses, EsiObject eContainer)
  {
    List<EsiObject> result = new ArrayList<EsiObject>();
    // The server is asked only once the resource has been committed.
    if (resource.getCommitInfo() != null)
    {
      List<EPkgIDandClass> classes = new ArrayList<EPkgIDandClass>();
      for (EClass eClass : eClasses)
      {
        classes.add(new EPkgIDandClass(EObjectDataFactory.INSTANCE.getEPackageID(eClass.getEPackage().getNsURI()).getValue(),
            eClass.getName()));
      }
      // A null container asks for the whole resource.
      List<UUID> ids = commitService().listChanges(getResourceID(), resource.getRevision(), classes,
          eContainer == null ? null : eContainer.esiID());
      // Loading does not fail on missing objects; nulls and detached objects are dropped.
      for (EsiObject object : loadAll(ids, false))
      {
        if (object != null && !object.esiState().isDetached())
        {
          result.add(object);
        }
      }
    }
    for (EsiObject object : stateMachine.newObjects())
    {
      // New objects match on their exact class only, not subclasses, and are added once.
      if (eClasses.contains(object.eClass()) && (eContainer == null || EcoreUtil.isAncestor(eContainer, object))
          && !result.contains(object))
      {
        result.add(object);
      }
    }
    return result;
  }

  /**
   * Keeps the pending changes as the snapshot with the given name in the local cache.
   */
  @Override
  public void saveChangeSet(List<UUID> deleted, List<ResourceRefImpl> resourceReferences, HashMap<String, Object> properties,
      List<UUID> modified, String changeSetName)
  {
    List<Pair<EsiObject, EObjectData>> created = new ArrayList<Pair<EsiObject, EObjectData>>();
    for (EsiObject object : stateMachine.newObjects())
    {
      // New objects go in as full data, dirty ones as deltas, and deleted ones as empty deltas
      // that carry only the ID.
      created.add(new Pair<EsiObject, EObjectData>(object, ((FsaObject) object).esiData()));
    }
    List<Pair<EsiObject, EObjectDelta>> updated = new ArrayList<Pair<EsiObject, EObjectDelta>>();
    for (EsiObject object : stateMachine.dirtyObjects())
    {
      updated.add(new Pair<EsiObject, EObjectDelta>(object, ((FsaObject) object).esiData().computeDelta()));
    }
    List<Pair<EsiObject, EObjectDelta>> removed = new ArrayList<Pair<EsiObject, EObjectDelta>>();
    for (EsiObject object : stateMachine.detachedObjects())
    {
      removed.add(new Pair<EsiObject, EObjectDelta>(object, new EObjectDelta(object.esiID())));
    }
    List<UUID> rootIds = new ArrayList<UUID>();
    for (EObject root : resource.getContents())
    {
      rootIds.add(((EsiObject) root).esiID());
    }
    // The snapshot info records the current roots and the given references, with no package IDs.
    CommitInfoImpl info = new CommitInfoImpl(RevisionTypeAndInfo.getUncommittedType(getResourceID(), resource.getBranchID(),
        resource.getRevision()), changeSetName, null, System.currentTimeMillis(), rootIds, resourceReferences, null);
    commitService().storeCommit(info, new PendingChanges(created, updated, removed), new ArrayList<EPackageInfo>(), properties,
        modified, changeSetName);
  }

  @Override
  public void cacheLoaded()
  {
    // This store does not support this call and always throws.
    throw new UnsupportedOperationException("SessionStore.cacheLoaded");
  }

  /**
   * Reads the snapshot with the given name and, when there is one, replaces the pending changes
   * with it; null when there is none.
   */
  @Override
  public CommitBundle loadChangeSet(String changeSetName)
  {
    // The snapshot is looked up by name at the resource's revision.
    CommitBundle bundle = commitService().getResource(getResourceID(), resource.getRevision(), changeSetName);
    if (bundle == null)
    {
      return null;
    }
    // Current pending changes are dropped first, so the snapshot replaces rather than merges with
    // them.
    reset();
    resolvePackages(bundle.getObjects());
    for (EObjectData data : bundle.getObjects())
    {
      // Each full data in the snapshot becomes a fresh instance attached to this store.
      FsaObject object = newInstance(eClassOf(data));
      object.esiStoreAndData(this, data);
      apply(object, ObjectEvent.ATTACH);
    }
    for (EObjectDelta delta : bundle.getDeltas())
    {
      // A delta whose object cannot be loaded throws EObjectNotFoundException after the reset has
      // already run; touch marks the object before the delta is applied.
      FsaObject object = (FsaObject) load(delta.getID(), true);
      touch(object);
      ((EObjectDataImpl) object.esiData()).applyDelta(delta, true);
    }
    for (EObjectDelta delta : bundle.getRemovedDeltas())
    {
      apply(load(delta.getID(), true), ObjectEvent.DETACH);
    }
    return bundle;
  }

  /**
   * The objects as they were at the revision. One not at hand comes as a detached restored object
   * without container, to be put back by the caller; one at hand gets its old values.
   */
  @Override
  public List<RestoredObject> restore(Collection<UUID> ids, long revisionNumber)
  {
    // The objects are read as they were at revisionNumber; IDs with no data there are skipped and
    // get no entry in the result.
    checkWritable();
    Map<UUID, EObjectData> datas = new HashMap<UUID, EObjectData>();
    for (EObjectData data : commitService().loadObjects(getResourceID(), revisionNumber, ids, resource.getPreloadingPolicy(),
        false, false))
    {
      datas.put(data.getID(), data);
    }
    resolvePackages(datas.values());
    List<RestoredObject> result = new ArrayList<RestoredObject>();
    for (UUID id : ids)
    {
      EObjectData data = datas.get(id);
      if (data == null)
      {
        continue;
      }
      FsaObject object = (FsaObject) objects.get(id);
      if (object == null)
      {
        object = newInstance(eClassOf(data));
        // The object comes without container, on its own data; the state keeps the container it had.
        object.esiStoreAndData(this, new EObjectDataImpl(id, data.getEPackageID(), data.getEClassName(), data.getFeatureCount()));
        for (int i = 0; i < data.getFeatureCount(); i++)
        {
          object.esiData().setFeatureValue(i, data.getFeatureValue(i), false);
        }
        apply(object, ObjectEvent.RESTORE);
      }
      else
      {
        // touch checks for write access and marks the object before its values are overwritten,
        // here with true.
        touch(object);
        for (int i = 0; i < data.getFeatureCount(); i++)
        {
          object.esiData().setFeatureValue(i, data.getFeatureValue(i), true);
        }
      }
      result.add(new RestoredObjectImpl(object, data, revisionNumber, getResourceID()));
    }
    return result;
  }

  /**
   * One state per ID in its order, null for an object missing at the revision.
   */
  @Override
  public List<EObjectState> getObjectsState(List<UUID> ids, long revisionNumber)
  {
    // Only reads, so no write check; the objects at hand are not changed.
    Map<UUID, EObjectData> datas = new HashMap<UUID, EObjectData>();
    for (EObjectData data : commitService().loadObjects(getResourceID(), revisionNumber, ids, resource.getPreloadingPolicy(),
        false, false))
    {
      datas.put(data.getID(), data);
    }
    resolvePackages(datas.values());
    List<EObjectState> result = new ArrayList<EObjectState>();
    for (UUID id : ids)
    {
      EObjectData data = datas.get(id);
      result.add(data == null ? null : new ObjectDataState(data, revisionNumber, getResourceID()));
    }
    return result;
  }

  /**
   * With force, objects not at hand are loaded; without, they are only asked for existence.
   */
  @Override
  public Map<UUID, OperationResult<EsiObject>> getOperationResults(Iterable<UUID> objectIds, boolean force)
  {
    List<UUID> ids = new ArrayList<UUID>();
    List<UUID> notLoaded = new ArrayList<UUID>();
    for (UUID id : objectIds)
    {
      ids.add(id);
      if (!objects.containsKey(id))
      {
        notLoaded.add(id);
      }
    }
    if (force)
    {
      // With force the missing objects are loaded, so anything still absent from the map
      // afterwards is reported as not found.
      loadAll(notLoaded, false);
    }
    // The existence query runs only without force, when some IDs are not at hand and the resource
    // has been committed.
    Collection<UUID> existing = force || notLoaded.isEmpty() || resource.getCommitInfo() == null ? Collections.<UUID> emptyList()
        : commitService().findAncestors(getResourceID(), resource.getRevision(), notLoaded);
    Map<UUID, OperationResult<EsiObject>> result = new LinkedHashMap<UUID, OperationResult<EsiObject>>();
    for (UUID id : ids)
    {
      // An object at hand, even a detached one, is returned as found.
      EsiObject object = objects.get(id);
      if (object != null)
      {
        result.put(id, new OperationResult<EsiObject>(id, object));
      }
      else if (existing.contains(id))
      {
        // on the server, not loaded
        result.put(id, new OperationResult<EsiObject>(id, true, null, null));
      }
      else
      {
        result.put(id, new OperationResult<EsiObject>(id, new EObjectNotFoundException(id)));
      }
    }
    return result;
  }

  /**
   * Resolves the target of a ref read from the server.
   */
  void resolveRefTarget(Ref ref, FsaObject target, FsaObject source)
  {
    ref.setTarget(target);
  }

  /**
   * Ends this store: its objects are gone.
   */
  public void dispose()
  {
    // Loops over a copy of the values, so changes to the map while objects are ended cannot break
    // the loop; the state is set to GONE directly, with no transition and no event.
    for (EsiObject object : new ArrayList<EsiObject>(objects.values()))
    {
      ((FsaObject) object).gone();
      ((FsaObject) object).esiState(State.GONE);
    }
  }

  @Override
  protected void touch(FsaObject object)
  {
    checkWritable();
    // Called before an object at hand is changed, as in loadChangeSet and restore.
    apply(object, ObjectEvent.TOUCH);
  }

  private void checkWritable()
  {
    if (resource.isReadOnly())
    {
      throw new ReadOnlyException();
    }
  }

  private void apply(EsiObject object, ObjectEvent event)
  {
    applyAll(Collections.singletonList(object), event);
  }

  /**
   * Applies the event and tells the listeners, once per old state.
   */
  private void applyAll(Collection<EsiObject> all, ObjectEvent event)
  {
    // Groups keep the order in which their old states first appear; for example, RESET over NEW,
    // DIRTY, NEW gives two events, one for the two new objects and one for the dirty one.
    Map<State, List<EsiObject>> byOldState = new LinkedHashMap<State, List<EsiObject>>();
    for (EsiObject object : all)
    {
      State oldState = object.esiState();
      stateMachine.applyTransition(object, event);
      // Objects whose state did not change are not reported.
      if (object.esiState() != oldState)
      {
        byOldState.computeIfAbsent(oldState, s -> new ArrayList<EsiObject>()).add(object);
      }
    }
    if (resourceSet() != null)
    {
      for (Map.Entry<State, List<EsiObject>> entry : byOldState.entrySet())
      {
        // The new state is taken from the group's first object, so every object in a group is
        // reported as reaching that state.
        resourceSet().fireStateChanged(resource, entry.getValue(), entry.getKey(), entry.getValue().get(0).esiState());
      }
    }
  }

  private EsiResourceSetImpl resourceSet()
  {
    // Null when the resource is not in a set; applyAll, track and untrack check for that.
    return (EsiResourceSetImpl) resource.getResourceSet();
  }

  private CommitService commitService()
  {
    return backend().getCommitService();
  }

  private ResourceBackend backend()
  {
    return resource.getBackend();
  }
}

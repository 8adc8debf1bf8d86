/*
 * Keeps the feature values of EMF objects in each object's EObjectData and serves them through the
 * InternalEObject.EStore methods, while subclasses supply loading, tracking and commits through
 * the abstract hooks. Each public EsiObjectStore method only forwards to one hook. Writes call
 * touch first, then change the data and pass isPersistent() so persistent stores can record
 * originals. Reference values are stored as Refs built by toRef and turned back into objects by
 * doGetTarget, which may load a resource. Other values go through ValueConverter. List features
 * are changed on a copy that is stored back, and an empty list is stored as null.
 */
package com.quadalin.esi.emf.session;

import com.quadalin.esi.api.EObjectState;
import com.quadalin.esi.api.EsiObject;
import com.quadalin.esi.api.EsiResource;
import com.quadalin.esi.api.RestoredObject;
import com.quadalin.esi.api.constants.ResourceConstants;
import com.quadalin.esi.api.exceptions.EObjectDiagnosticsException;
import com.quadalin.esi.api.messages.OperationResult;
import com.quadalin.esi.core.msg.info.CommonAncestorAlgorithmInfo;
import com.quadalin.esi.core.msg.info.Ref;
import com.quadalin.esi.core.msg.info.ResourceBranchCommit;
import com.quadalin.esi.core.msg.info.ResourceRefImpl;
import com.quadalin.esi.core.msg.info.impl.EObjectData;
import com.quadalin.esi.core.msg.info.impl.EObjectDataFactory;
import com.quadalin.esi.core.msg.info.impl.NilValue;
import com.quadalin.esi.emf.backend.store.CommitBundle;
import com.quadalin.esi.emf.impl.EsiObjectImpl;
import com.quadalin.esi.emf.update2.ChangeSetImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * Base of the object stores. It keeps the feature values of its objects in their
 * {@link EObjectData}: references as {@link Ref}s, many-valued features as lists, other values in
 * the form {@link ValueConverter} gives. The {@link EsiObjectStore} operations are the hooks below
 * under their public names.
 */
public abstract class ObjectStore implements EsiObjectStore
{
  /**
   * Protected, so only subclasses create stores.
   */
  protected ObjectStore()
  {
  }

  public abstract UUID getResourceID();

  /**
   * The objects of this store by ID.
   */
  protected abstract Map<UUID, EsiObject> getObjectMap();

  /**
   * The resource holding objects of the given resource ID, loaded if needed.
   */
  protected abstract EsiResource findOrLoadResource(UUID resourceId);

  public abstract ResourceBranchCommit commit(CommitMetadata commitMetadata, List<UUID> deletions,
      List<ResourceRefImpl> resourceRefs, List<UUID> objects);

  public abstract ResourceBranchCommit mergeCommit(UUID mergedId, long mergedRevisionId, long targetRevisionId,
      String mergeVersion, List<UUID> deletions, List<ResourceRefImpl> resourceRefs, List<UUID> objects,
      CommonAncestorAlgorithmInfo commonAncestorInfo);

  /**
   * Backs getLoadedObjects; that method returns exactly this set.
   */
  public abstract Set<EsiObject> getNewObjects();

  /**
   * Backs getModifiedObjects.
   */
  public abstract Set<EsiObject> getDirtyObjects();

  /**
   * Backs getDetachedObjects.
   */
  public abstract Set<EsiObject> getDeletedObjects();

  /**
   * The object was put into the resource of this store.
   */
  public abstract void attached(EsiObject object);

  /**
   * The object was taken out of the resource of this store.
   */
  public abstract void detached(EsiObject object);

  /**
   * The object with the ID, loaded if needed; null or an exception when there is none.
   */
  protected abstract EsiObject load(UUID id, boolean failOnMissing);

  /**
   * The objects with the IDs in their order, null at the positions of missing objects.
   */
  protected abstract List<EsiObject> loadAll(Collection<UUID> ids, boolean failOnMissing);

  /**
   * Checks one reference of an object being committed.
   */
  protected abstract void commitTimeRefCheck(Ref ref, EsiObject object, int index);

  /**
   * Checks the target of a reference being set.
   */
  protected abstract void checkRefTarget(Object eObject, FsaObject refTarget, EStructuralFeature currentFeature);

  /**
   * Backs rollbackTo with the same revision.
   */
  public abstract void reload(long revisionNumber);

  /**
   * Backs getTransactions.
   */
  public abstract ChangeSetImpl createChangeSet();

  /**
   * Backs flush.
   */
  public abstract void reset();

  /**
   * True when writes record the original values and mark the objects dirty.
   */
  protected abstract boolean isPersistent();

  public abstract boolean isModified();

  /**
   * The object with the ID if it is at hand; nothing is loaded.
   */
  protected abstract EsiObject getObject(UUID id);

  /**
   * Backs registerObject, as untrack backs unregisterObject.
   */
  public abstract void track(EsiObject object);

  public abstract void untrack(EsiObject object);

  public abstract EsiResource getResource(EsiObject eObject);

  public abstract EsiResource getDirectResource(EsiObject eObject);

  public abstract List<EsiObject> getObjectsByEClass(Collection<EClass> eClasses, EsiObject eContainer);

  public abstract void saveChangeSet(List<UUID> deleted, List<ResourceRefImpl> resourceReferences,
      HashMap<String, Object> properties, List<UUID> modified, String changeSetName) throws EObjectDiagnosticsException;

  /**
   * Backs clearCache.
   */
  public abstract void cacheLoaded();

  /**
   * Backs getResourceByUri, whose id string arrives here as the change set name.
   */
  public abstract CommitBundle loadChangeSet(String changeSetName);

  public abstract List<RestoredObject> restore(Collection<UUID> ids, long revisionNumber);

  public abstract List<EObjectState> getObjectsState(List<UUID> ids, long revisionNumber);

  /**
   * Called before every write to the object; the free store does nothing.
   */
  protected void touch(FsaObject object)
  {
  }

  /* EsiObjectStore under its names */

  @Override
  public ResourceBranchCommit commitBranch(CommitMetadata metadata, List<UUID> removed,
      List<ResourceRefImpl> importedResources, List<UUID> importedObjectIds)
  {
    // Arguments pass through in order: removed becomes deletions, importedResources becomes
    // resourceRefs, importedObjectIds becomes objects.
    return commit(metadata, removed, importedResources, importedObjectIds);
  }

  @Override
  public ResourceBranchCommit commitBranchWithAncestor(UUID branchName, long oldRevision, long revision, String checkIn,
      List<UUID> removed, List<ResourceRefImpl> importedResources, List<UUID> force,
      CommonAncestorAlgorithmInfo ancestorAlgorithm)
  {
    // Mapped by position: branchName to mergedId, oldRevision to mergedRevisionId, revision to
    // targetRevisionId, checkIn to mergeVersion, force to objects.
    return mergeCommit(branchName, oldRevision, revision, checkIn, removed, importedResources, force, ancestorAlgorithm);
  }

  @Override
  public void registerObject(EsiObject obj)
  {
    track(obj);
  }

  @Override
  public void unregisterObject(EsiObject esiObject)
  {
    untrack(esiObject);
  }

  @Override
  public Set<EsiObject> getLoadedObjects()
  {
    return getNewObjects();
  }

  @Override
  public Set<EsiObject> getModifiedObjects()
  {
    return getDirtyObjects();
  }

  @Override
  public Set<EsiObject> getDetachedObjects()
  {
    return getDeletedObjects();
  }

  @Override
  public EsiObject getObject(UUID objectId, boolean b)
  {
    return load(objectId, b);
  }

  @Override
  public List<EsiObject> getObjects(Iterable<UUID> objectIds, boolean b)
  {
    // loadAll needs a Collection, so the Iterable is copied in its iteration order; loadAll's
    // result positions then match that order, with null for missing IDs.
    List<UUID> ids = new ArrayList<UUID>();
    for (UUID id : objectIds)
    {
      ids.add(id);
    }
    return loadAll(ids, b);
  }

  @Override
  public Map<UUID, OperationResult<EsiObject>> getOperationResults(Iterable<UUID> objectIds, boolean b)
  {
    throw new UnsupportedOperationException("ObjectStore.getOperationResults");
  }

  /**
   * markDirty is routed to attached, the same hook used when an object enters the store's
   * resource.
   */
  @Override
  public void markDirty(EsiObject esiObject)
  {
    attached(esiObject);
  }

  @Override
  public void removeObject(EsiObject esiObject)
  {
    detached(esiObject);
  }

  @Override
  public void flush()
  {
    reset();
  }

  @Override
  public void rollbackTo(long revision)
  {
    reload(revision);
  }

  @Override
  public ChangeSetImpl getTransactions()
  {
    return createChangeSet();
  }

  @Override
  public void synchronize()
  {
    throw new UnsupportedOperationException("ObjectStore.synchronize");
  }

  @Override
  public boolean isLoaded()
  {
    return isPersistent();
  }

  @Override
  public EsiResource getResourceOf(EsiObject object)
  {
    return getResource(object);
  }

  @Override
  public EsiResource getOwnerResource(EsiObject object)
  {
    return getDirectResource(object);
  }

  @Override
  public List<EsiObject> findContents(Collection<EClass> eClass, EsiObject eobj)
  {
    return getObjectsByEClass(eClass, eobj);
  }

  @Override
  public void importObjects(List<UUID> removed, List<ResourceRefImpl> importedResources, HashMap<String, Object> options,
      List<UUID> importedObjectIds, String ancestorAlgorithm) throws EObjectDiagnosticsException
  {
    // The ancestorAlgorithm string is passed on as the change set name.
    saveChangeSet(removed, importedResources, options, importedObjectIds, ancestorAlgorithm);
  }

  @Override
  public CommitBundle getResourceByUri(String id)
  {
    return loadChangeSet(id);
  }

  @Override
  public void clearCache()
  {
    cacheLoaded();
  }

  @Override
  public List<RestoredObject> getRestoredObjects(Collection<UUID> objectsToRestoreId, long revision)
  {
    return restore(objectsToRestoreId, revision);
  }

  @Override
  public List<EObjectState> getRevisionStates(List<UUID> objectsIds, long revision)
  {
    return getObjectsState(objectsIds, revision);
  }

  /* container */

  /**
   * Keeps the container in the object's data; a null container removes it.
   */
  @Override
  public void attachObject(FsaObject object, InternalEObject container, int featureID)
  {
    // As in every write here, touch runs before the data changes.
    touch(object);
    if (container == null)
    {
      data(object).unsetContainer(isPersistent());
    }
    else
    {
      // The container is cast to FsaObject; its Ref carries the container's resource ID, or the
      // unspecified one when its store is no SessionStore.
      data(object).setContainer(toRef((FsaObject) container), featureID, isPersistent());
    }
  }

  /**
   * The target of the ref: the one it holds, one at hand, or one loaded from its resource.
   */
  Object doGetTarget(Ref ref)
  {
    // A Ref built by toRef already holds its target, so no lookup is needed.
    EsiObject target = ref.getTarget();
    if (target == null)
    {
      // getObject looks only at objects already at hand and loads nothing.
      target = getObject(ref.getObjectID());
    }
    // Under the unspecified resource ID no resource is asked, so an unresolved target stays null.
    if (target == null && !ResourceConstants.RESOURCE_UNSPECIFIED.equals(ref.getResourceID()))
    {
      target = findOrLoadResource(ref.getResourceID()).getObject(ref.getObjectID());
    }
    return target;
  }

  /* InternalEObject.EStore */

  @Override
  public Object get(InternalEObject object, EStructuralFeature feature, int index)
  {
    // The data is indexed by the feature's ID within the object's class.
    Object stored = data(object).getFeatureValue(object.eClass().getFeatureID(feature));
    if (index != NO_INDEX)
    {
      // With an index the stored value must be a list, and the element at that position is
      // returned; the NilValue check applies only to whole values.
      stored = ((List<?>) stored).get(index);
    }
    else if (stored == NilValue.INSTANCE)
    {
      // The reverse of set: a stored NilValue goes back to EMF as NIL.
      return EStructuralFeature.Internal.DynamicValueHolder.NIL;
    }
    return toValue(stored, feature);
  }

  @Override
  public Object set(InternalEObject object, EStructuralFeature feature, int index, Object value)
  {
    FsaObject o = (FsaObject) object;
    touch(o);
    int featureID = o.eClass().getFeatureID(feature);
    // EMF sets an unsettable feature to null as NIL; it stays set, so the null is stored explicitly.
    Object stored = value == EStructuralFeature.Internal.DynamicValueHolder.NIL ? NilValue.INSTANCE : toStored(o, feature, value);
    Object old;
    // A single value is replaced in place; a list element is set in a copy, which is then stored
    // back.
    if (index == NO_INDEX)
    {
      old = data(o).setFeatureValue(featureID, stored, isPersistent());
    }
    else
    {
      List<Object> list = copyList(o, featureID);
      old = list.set(index, stored);
      storeList(o, featureID, list);
    }
    // The old value comes back as null, as NIL for a stored NilValue, or converted, which for a
    // Ref resolves and may load its target.
    return old == null ? null : old == NilValue.INSTANCE ? EStructuralFeature.Internal.DynamicValueHolder.NIL : toValue(old, feature);
  }

  @Override
  public boolean isSet(InternalEObject object, EStructuralFeature feature)
  {
    Object stored = data(object).getFeatureValue(object.eClass().getFeatureID(feature));
    // A stored NilValue counts as set; a list counts as set only when non-empty, which matches
    // storeList storing an empty list as null.
    return stored instanceof List ? !((List<?>) stored).isEmpty() : stored != null;
  }

  @Override
  public void unset(InternalEObject object, EStructuralFeature feature)
  {
    touch((FsaObject) object);
    // Storing null unsets the value; for a list feature this is the same as clear.
    data(object).setFeatureValue(object.eClass().getFeatureID(feature), null, isPersistent());
  }

  @Override
  public boolean isEmpty(InternalEObject object, EStructuralFeature feature)
  {
    // storedList gives an empty list when nothing is stored, so never-set features report empty
    // and size 0.
    return storedList(object, feature).isEmpty();
  }

  @Override
  public int size(InternalEObject object, EStructuralFeature feature)
  {
    return storedList(object, feature).size();
  }

  @Override
  public boolean contains(InternalEObject object, EStructuralFeature feature, Object value)
  {
    return indexOf(object, feature, value) >= 0;
  }

  @Override
  public int indexOf(InternalEObject object, EStructuralFeature feature, Object value)
  {
    // matches compares Refs by object ID, so searching never loads reference targets.
    List<Object> list = storedList(object, feature);
    for (int i = 0; i < list.size(); i++)
    {
      if (matches(list.get(i), value, feature))
      {
        return i;
      }
    }
    return -1;
  }

  @Override
  public int lastIndexOf(InternalEObject object, EStructuralFeature feature, Object value)
  {
    List<Object> list = storedList(object, feature);
    // Same test as indexOf, searching from the end.
    for (int i = list.size() - 1; i >= 0; i--)
    {
      if (matches(list.get(i), value, feature))
      {
        return i;
      }
    }
    return -1;
  }

  @Override
  public void add(InternalEObject object, EStructuralFeature feature, int index, Object value)
  {
    FsaObject o = (FsaObject) object;
    touch(o);
    int featureID = o.eClass().getFeatureID(feature);
    List<Object> list = copyList(o, featureID);
    // For a reference, toStored runs checkRefTarget first; if that throws, the copy is dropped and
    // the stored list stays unchanged.
    list.add(index, toStored(o, feature, value));
    storeList(o, featureID, list);
  }

  @Override
  public Object remove(InternalEObject object, EStructuralFeature feature, int index)
  {
    FsaObject o = (FsaObject) object;
    touch(o);
    int featureID = o.eClass().getFeatureID(feature);
    List<Object> list = copyList(o, featureID);
    // The removed element is converted after the list is stored, so a removed Ref may still load
    // its target here.
    Object removed = list.remove(index);
    storeList(o, featureID, list);
    return toValue(removed, feature);
  }

  @Override
  public Object move(InternalEObject object, EStructuralFeature feature, int targetIndex, int sourceIndex)
  {
    FsaObject o = (FsaObject) object;
    touch(o);
    int featureID = o.eClass().getFeatureID(feature);
    List<Object> list = copyList(o, featureID);
    // Example: [a, b, c] with sourceIndex 2 and targetIndex 0 gives [a, b] after the remove and
    // [c, a, b] after the add.
    Object moved = list.remove(sourceIndex);
    list.add(targetIndex, moved);
    storeList(o, featureID, list);
    return toValue(moved, feature);
  }

  @Override
  public void clear(InternalEObject object, EStructuralFeature feature)
  {
    touch((FsaObject) object);
    // Storing null empties the list, since storedList reads null as empty.
    data(object).setFeatureValue(object.eClass().getFeatureID(feature), null, isPersistent());
  }

  @Override
  public Object[] toArray(InternalEObject object, EStructuralFeature feature)
  {
    List<Object> list = storedList(object, feature);
    // Each element is converted to its feature value, so Ref elements are resolved, which may load
    // them.
    Object[] result = new Object[list.size()];
    for (int i = 0; i < result.length; i++)
    {
      result[i] = toValue(list.get(i), feature);
    }
    return result;
  }

  @Override
  public <T> T[] toArray(InternalEObject object, EStructuralFeature feature, T[] array)
  {
    // Follows List.toArray: the given array is filled when large enough, otherwise a new one of
    // its runtime type is returned.
    return Arrays.asList(toArray(object, feature)).toArray(array);
  }

  @Override
  public int hashCode(InternalEObject object, EStructuralFeature feature)
  {
    // Hashes the converted values, so reference targets are resolved to compute it.
    return Arrays.hashCode(toArray(object, feature));
  }

  @Override
  public InternalEObject getContainer(InternalEObject object)
  {
    Ref container = data(object).getContainer();
    // Null when no container is recorded; otherwise the Ref is resolved and may load.
    return container == null ? null : (InternalEObject) doGetTarget(container);
  }

  @Override
  public EStructuralFeature getContainingFeature(InternalEObject object)
  {
    // A non-negative ID names a reference of the object's own class, and its opposite is returned.
    // A negative ID is decoded on the container's class: with EOPPOSITE_FEATURE_BASE at -1, an ID
    // of -3 gives feature 2.
    int featureID = data(object).getContainerFeatureID();
    if (featureID >= 0)
    {
      return ((EReference) object.eClass().getEStructuralFeature(featureID)).getEOpposite();
    }
    InternalEObject container = getContainer(object);
    return container == null ? null : container.eClass().getEStructuralFeature(InternalEObject.EOPPOSITE_FEATURE_BASE - featureID);
  }

  @Override
  public EObject create(EClass eClass)
  {
    return newInstance(eClass);
  }

  /**
   * A generated class is created by its factory, any other class as an {@link EsiObjectImpl}.
   */
  protected static FsaObject newInstance(EClass eClass)
  {
    // Classes with an instance class are created through EcoreUtil.create, which uses their
    // package factory.
    return (FsaObject) (eClass.getInstanceClass() != null ? EcoreUtil.create(eClass) : new EsiObjectImpl(eClass));
  }

  /**
   * The data of the object; an object created without data gets new data under a new ID.
   */
  protected static EObjectData data(EObject object)
  {
    FsaObject o = (FsaObject) object;
    // Data is created lazily under a random UUID with the class's namespace URI, name and feature
    // count. Later calls return that same data, so the ID stays fixed.
    if (o.esiData() == null)
    {
      EClass eClass = o.eClass();
      o.esiData(EObjectDataFactory.INSTANCE.createEObjectData(UUID.randomUUID(), eClass.getEPackage().getNsURI(),
          eClass.getName(), eClass.getFeatureCount()));
    }
    return o.esiData();
  }

  /**
   * A ref to the target: under its resource when it has one, else unspecified until commit.
   */
  private Ref toRef(FsaObject target)
  {
    EsiObjectStore store = target.esiStore();
    // Only a SessionStore supplies a resource ID; otherwise the Ref stays unspecified, and
    // doGetTarget will not load by resource for it.
    UUID resourceId = store instanceof SessionStore ? ((SessionStore) store).getResourceID() : ResourceConstants.RESOURCE_UNSPECIFIED;
    Ref ref = new Ref(resourceId, data(target).getID());
    // Caching the target lets doGetTarget return it without any lookup.
    ref.setTarget(target);
    return ref;
  }

  private Object toStored(FsaObject source, EStructuralFeature feature, Object value)
  {
    // Attribute values go through ValueConverter; a null reference is stored as null without the
    // target check.
    if (!(feature instanceof EReference))
    {
      return ValueConverter.toStoredValue(value, feature);
    }
    if (value == null)
    {
      return null;
    }
    checkRefTarget(source, (FsaObject) value, feature);
    return toRef((FsaObject) value);
  }

  private Object toValue(Object stored, EStructuralFeature feature)
  {
    // Refs become their target objects; everything else is converted back by ValueConverter.
    return stored instanceof Ref ? doGetTarget((Ref) stored) : ValueConverter.toFeatureValue(stored, feature);
  }

  /**
   * Compares without loading: a ref matches the object with its ID.
   */
  private static boolean matches(Object stored, Object value, EStructuralFeature feature)
  {
    if (stored instanceof Ref)
    {
      // Only an FsaObject with the same ID matches. An object without data gets a new random ID
      // from data() and so never matches.
      return value instanceof FsaObject && ((Ref) stored).getObjectID().equals(data((FsaObject) value).getID());
    }
    Object converted = ValueConverter.toFeatureValue(stored, feature);
    // Null stored values match only a null value; otherwise equals decides on the converted value.
    return converted == null ? value == null : converted.equals(value);
  }

  @SuppressWarnings("unchecked")
  private static List<Object> storedList(InternalEObject object, EStructuralFeature feature)
  {
    Object stored = data(object).getFeatureValue(object.eClass().getFeatureID(feature));
    // The empty list is immutable, so only read paths use this; writes go through copyList.
    return stored == null ? Collections.emptyList() : (List<Object>) stored;
  }

  /**
   * A copy of the stored list, so the data records the list as it was before the change.
   */
  @SuppressWarnings("unchecked")
  private static List<Object> copyList(FsaObject object, int featureID)
  {
    return (List<Object>) data(object).createList((Collection<?>) data(object).getFeatureValue(featureID));
  }

  private void storeList(FsaObject object, int featureID, List<Object> list)
  {
    // An empty list is stored as null, so isSet reports false for it.
    data(object).setFeatureValue(featureID, list.isEmpty() ? null : list, isPersistent());
  }
}

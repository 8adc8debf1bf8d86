/*
 * A single shared ObjectStore that owns no objects itself and finds resources and objects through
 * a list of registered resource sets. Sets are held through weak references, so a set that is
 * garbage collected is skipped by every lookup even if it was never unregistered. Lookups
 * (findOrLoadResource, getObject) and registration are synchronized on the instance, so the list
 * does not change while it is walked. Most persistence and query operations throw
 * UnsupportedOperationException, while tracking and reference-target checks do nothing.
 */
package com.quadalin.esi.emf.session;

import com.quadalin.esi.api.EObjectState;
import com.quadalin.esi.api.EsiObject;
import com.quadalin.esi.api.EsiResource;
import com.quadalin.esi.api.EsiResourceSet;
import com.quadalin.esi.api.RestoredObject;
import com.quadalin.esi.core.msg.info.CommonAncestorAlgorithmInfo;
import com.quadalin.esi.core.msg.info.Ref;
import com.quadalin.esi.core.msg.info.ResourceBranchCommit;
import com.quadalin.esi.core.msg.info.ResourceRefImpl;
import com.quadalin.esi.emf.EsiResourceSetImpl;
import com.quadalin.esi.emf.backend.store.CommitBundle;
import com.quadalin.esi.emf.update2.ChangeSetImpl;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FreeObjectStore extends ObjectStore
{
  private static final Logger LOG = LoggerFactory.getLogger(FreeObjectStore.class);

  /**
   * Shared instance; because the constructor is private, this field is the only way to reach the
   * store.
   */
  public static final FreeObjectStore INSTANCE = new FreeObjectStore();

  /**
   * Registered sets in registration order; the first live entry is the one findOrLoadResource uses
   * for loading. Iterator removal in unregisterResourceSet relies on this list.
   */
  private final List<WeakReference<EsiResourceSet>> resourceSets = new LinkedList<WeakReference<EsiResourceSet>>();

  /**
   * Prevent instanciation.
   */
  private FreeObjectStore()
  {
  }

  @Override
  public UUID getResourceID()
  {
    // A free store belongs to no resource, so it has no id to report.
    throw new UnsupportedOperationException("FreeObjectStore.getResourceID");
  }

  @Override
  protected Map<UUID, EsiObject> getObjectMap()
  {
    // There is no per-store object map; getObject is overridden to search the maps of the
    // registered resource sets instead.
    return null;
  }

  @Override
  protected synchronized EsiResource findOrLoadResource(UUID i_id)
  {
    // Fails fast when nothing is registered at all; the second check below covers entries that
    // exist but whose sets have all been collected.
    if (resourceSets.isEmpty())
    {
      throw new IllegalStateException("no resourceSets are open; cannot find or load resource with ID=" + i_id);
    }

    EsiResource result = null;
    EsiResourceSet resourceSetFirst = null;

    // walk registry resourceSets and search resource id
    for (WeakReference<EsiResourceSet> resourceSetWR : resourceSets)
    {
      // get() returns null once the set has been garbage collected, and such entries are skipped.
      EsiResourceSet resourceSet = resourceSetWR.get();
      if (resourceSet != null)
      {
        // Remember the first live set so it can load the resource if no set already has it.
        if (resourceSetFirst == null)
        {
          resourceSetFirst = resourceSet;
        }
        EsiResourceSetImpl resourceSetImpl = (EsiResourceSetImpl) resourceSet;
        // The first set that returns a non-null resource for the id wins and the walk stops there.
        result = resourceSetImpl.getResourceNoLoad(i_id);
        if (result != null)
        {
          return result;
        }
      }
    }

    // no luck? load it
    if (resourceSetFirst == null)
    {
      // Reached when the list still has entries but every referenced set has been collected.
      throw new IllegalStateException("no resourceSets are open; cannot find or load resource with ID=" + i_id);
    }
    // Loading goes through the earliest registered live set, whichever set the caller belongs to.
    result = resourceSetFirst.getResource(i_id);

    return result;
  }

  /**
   * Only a weak reference is stored, so registering does not keep the set alive; registering the
   * same set twice adds two entries.
   */
  public synchronized void registerResourceSet(EsiResourceSet i_resourceSet)
  {
    WeakReference<EsiResourceSet> rs = new WeakReference<EsiResourceSet>(i_resourceSet);
    resourceSets.add(rs);
  }

  /**
   * Removes only the first entry whose referent is the given set, compared by identity; an
   * unregistered set leaves the list unchanged.
   */
  public synchronized void unregisterResourceSet(EsiResourceSet i_resourceSet)
  {
    Iterator<WeakReference<EsiResourceSet>> it = resourceSets.iterator();
    while (it.hasNext())
    {
      WeakReference<EsiResourceSet> ref = it.next();
      EsiResourceSet rs = ref.get();
      if (rs == i_resourceSet)
      {
        it.remove();
        break;
      }
    }
  }

  /**
   * Like most operations below, committing throws because this store has no resource or objects of
   * its own.
   */
  @Override
  public ResourceBranchCommit commit(CommitMetadata commitMetadata, List<UUID> i_deletions,
                                     List<ResourceRefImpl> i_resourceRefs, List<UUID> i_objects)
  {
    throw new UnsupportedOperationException("FreeObjectStore.commit");
  }

  @Override
  public ResourceBranchCommit mergeCommit(
    UUID mergedId, long mergedRevisionId, long targetRevisionId, String mergeVersion,
    List<UUID> i_deletions, List<ResourceRefImpl> i_resourceRefs, List<UUID> i_objects,
    CommonAncestorAlgorithmInfo i_commonAncestorInfo)
  {
    throw new UnsupportedOperationException("FreeObjectStore.mergeCommit");
  }

  @Override
  public Set<EsiObject> getNewObjects()
  {
    throw new UnsupportedOperationException("FreeObjectStore.getNewObjects");
  }

  @Override
  public Set<EsiObject> getDirtyObjects()
  {
    throw new UnsupportedOperationException("FreeObjectStore.getDirtyObjects");
  }

  @Override
  public Set<EsiObject> getDeletedObjects()
  {
    throw new UnsupportedOperationException("FreeObjectStore.getDeletedObjects");
  }

  @Override
  public void attached(EsiObject i_object)
  {
    throw new UnsupportedOperationException("FreeObjectStore.attached");
  }

  @Override
  public void detached(EsiObject i_object)
  {
    throw new UnsupportedOperationException("FreeObjectStore.detached");
  }

  @Override
  protected EsiObject load(UUID i_id, boolean i_failOnMissing)
  {
    throw new UnsupportedOperationException("FreeObjectStore.load(UUID)");
  }

  @Override
  protected List<EsiObject> loadAll(Collection<UUID> i_ids, boolean i_failOnMissing)
  {
    throw new UnsupportedOperationException("FreeObjectStore.load(Collection<UUID>)");
  }

  @Override
  protected void commitTimeRefCheck(Ref i_ref, EsiObject i_object, int i_index)
  {
    throw new UnsupportedOperationException("FreeObjectStore.commitTimeRefCheck(*)");
  }

  /**
   * Does nothing, so reference targets of free objects pass without any check.
   */
  @Override
  protected void checkRefTarget(Object i_eObject, FsaObject i_refTarget, EStructuralFeature i_currentFeature)
  {
  }

  @Override
  public void reload(long i_revisionNumber)
  {
    throw new UnsupportedOperationException("EsiStore.reload");
  }

  @Override
  public ChangeSetImpl createChangeSet()
  {
    throw new UnsupportedOperationException("EsiStore.createChangeSet");
  }

  @Override
  public void reset()
  {
    throw new UnsupportedOperationException("EsiStore.reset");
  }

  @Override
  protected boolean isPersistent()
  {
    // Free objects are reported as not persistent, and isModified below always reports false.
    return false;
  }

  @Override
  public boolean isModified()
  {
    return false;
  }


  /**
   * Looks the object up in the object maps of the registered resource sets.
   */
  @Override
  protected synchronized EsiObject getObject(UUID i_id)
  {
    // Searches the live registered sets in registration order and returns the first match; the
    // result is null when no set's object map contains the id.
    EsiObject result = null;
    for (WeakReference<EsiResourceSet> rsRef : resourceSets)
    {
      EsiResourceSetImpl resourceSetImpl = (EsiResourceSetImpl) rsRef.get();
      if (resourceSetImpl != null)
      {
        // Only objects already in a set's object map are found here; unlike findOrLoadResource,
        // there is no fallback that loads.
        result = resourceSetImpl.doGetObjectMap().get(i_id);
        if (result != null)
        {
          break;
        }
      }
    }
    return result;
  }


  /**
   * track and untrack do nothing, because the free store keeps no set of objects to add to or
   * remove from.
   */
  @Override
  public void track(EsiObject i_object)
  {
  }

  @Override
  public void untrack(EsiObject i_object)
  {
  }

  @Override
  public EsiResource getResource(EsiObject i_eObject)
  {
    // Free objects have no owning resource to report.
    throw new UnsupportedOperationException("FreeObjectStore.getResource");
  }

  @Override
  public EsiResource getDirectResource(EsiObject i_eObject)
  {
    throw new UnsupportedOperationException("FreeObjectStore.getDirectResource");
  }

  @Override
  public List<EsiObject> getObjectsByEClass(Collection<EClass> i_eClasses, EsiObject i_eContainer)
  {
    throw new UnsupportedOperationException("EsiStore.getObjectsByEClass");
  }

  @Override
  public void saveChangeSet(List<UUID> i_deleted,
    List<ResourceRefImpl> i_resourceReferences, HashMap<String, Object> i_properties,
    List<UUID> i_modified, String i_changeSetName)
  {
    throw new UnsupportedOperationException("EsiStore.saveChangeSet");
  }

  @Override
  public void cacheLoaded()
  {
    throw new UnsupportedOperationException("EsiStore.cacheLoaded");
  }

  @Override
  public CommitBundle loadChangeSet(String i_changeSetName)
  {
    throw new UnsupportedOperationException("EsiStore.loadChangeSet");
  }

  @Override
  public List<RestoredObject> restore(Collection<UUID> ids, long i_revisionNumber)
  {
    throw new UnsupportedOperationException("EsiStore.restore");
  }

  @Override
  public List<EObjectState> getObjectsState(List<UUID> i_ids, long i_revisionNumber)
  {
    throw new UnsupportedOperationException("EsiStore.getObjectsState");
  }
}

/*
 * Declares the session's object store: an EMF InternalEObject.EStore that keeps the per-feature
 * value access it inherits and adds operations for tracking the session's objects and exchanging
 * them with the backend. Objects are registered, marked dirty, removed or unregistered, and can be
 * queried as loaded, modified or detached sets or fetched by UUID. Further operations commit a
 * branch, import objects, flush, synchronize, roll back to a revision, clear the cache and read
 * past states of objects at a given revision.
 */
package com.quadalin.esi.emf.session;

import com.quadalin.esi.api.EObjectState;
import com.quadalin.esi.api.EsiObject;
import com.quadalin.esi.api.EsiResource;
import com.quadalin.esi.api.RestoredObject;
import com.quadalin.esi.api.exceptions.EObjectDiagnosticsException;
import com.quadalin.esi.api.messages.OperationResult;
import com.quadalin.esi.core.msg.info.CommonAncestorAlgorithmInfo;
import com.quadalin.esi.core.msg.info.ResourceBranchCommit;
import com.quadalin.esi.core.msg.info.ResourceRefImpl;
import com.quadalin.esi.emf.backend.store.CommitBundle;
import com.quadalin.esi.emf.update2.ChangeSetImpl;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

public interface EsiObjectStore extends InternalEObject.EStore {

  void attachObject(FsaObject object, InternalEObject eobj, int featureID);

  ResourceBranchCommit commitBranch(CommitMetadata metadata, List<UUID> removed, List<ResourceRefImpl> importedResources, List<UUID> importedObjectIds);

  ResourceBranchCommit commitBranchWithAncestor(final UUID branchName, long oldRevision, long revision, String checkIn, List<UUID> removed,
      List<ResourceRefImpl> importedResources, List<UUID> force, CommonAncestorAlgorithmInfo ancestorAlgorithm);

  void registerObject(EsiObject obj);

  void unregisterObject(EsiObject esiObject);

  Set<EsiObject> getLoadedObjects();

  Set<EsiObject> getModifiedObjects();

  Set<EsiObject> getDetachedObjects();

  EsiObject getObject(UUID objectId, boolean b);

  List<EsiObject> getObjects(Iterable<UUID> objectIds, boolean b);

  /**
   * Unlike getObjects, this returns one OperationResult per requested UUID, keyed by that UUID,
   * rather than a plain list of objects.
   */
  Map<UUID, OperationResult<EsiObject>> getOperationResults(Iterable<UUID> objectIds, boolean b);

  void markDirty(EsiObject esiObject);

  void removeObject(EsiObject esiObject);

  void flush();

  void rollbackTo(long revision);

  ChangeSetImpl getTransactions();

  void synchronize();

  boolean isLoaded();

  EsiResource getResourceOf(EsiObject object);

  EsiResource getOwnerResource(EsiObject object);

  List<EsiObject> findContents(Collection<EClass> eClass, EsiObject eobj);

  /**
   * Callers must handle the checked EObjectDiagnosticsException, and options must be passed as a
   * concrete HashMap rather than any Map.
   */
  void importObjects(List<UUID> removed, List<ResourceRefImpl> importedResources, HashMap<String, Object> options, List<UUID> importedObjectIds, String ancestorAlgorithm)
      throws EObjectDiagnosticsException;

  CommitBundle getResourceByUri(String id);

  void clearCache();

  List<RestoredObject> getRestoredObjects(Collection<UUID> objectsToRestoreId, long revision);

  /**
   * Returns EObjectState values, which ObjectDataState in this package implements over stored
   * EObjectData at a fixed revision.
   */
  List<EObjectState> getRevisionStates(List<UUID> objectsIds, long revision);
}

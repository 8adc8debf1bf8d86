package com.quadalin.esi.emf.session;

import com.quadalin.esi.api.EsiObject;
import com.quadalin.esi.api.constants.ResourceConstants;
import com.quadalin.esi.core.msg.info.Ref;
import com.quadalin.esi.core.msg.info.impl.EObjectData;

import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Rewrites the resource ids of refs before commit and records each rewrite in undoChanges so it
 * can be reverted.
 */
class RefUndoCollector implements EObjectData.RefProcessor
{
  final SessionStore sessionStore;

  private final Set added;
  private final List undoChanges;
  private final EsiObject source;

  RefUndoCollector(SessionStore i_sessionStore, Set i_added, List i_undoChanges, EsiObject i_source)
  {
    sessionStore = i_sessionStore;
    added = i_added;
    undoChanges = i_undoChanges;
    source = i_source;
  }

  @Override
  public void processRef(final Ref ref, int index)
  {
    RefResourceUndo resourceUndo = null;
    if (ResourceConstants.RESOURCE_UNSPECIFIED.equals(ref.getResourceID()))
    {
      // and if we would have resource-uuid for it, since we accessted it locally, we should record it's resource ID
      FsaObject refTarget = (FsaObject) sessionStore.doGetTarget(ref);
      // Only targets added in this commit, or ones not free, new or gone, get a concrete resource
      // id. Others keep RESOURCE_UNSPECIFIED.
      if (added.contains(refTarget) || !refTarget.esiState().isFreeOrNewOrGone())
      {
        UUID targetResourceId = ((ObjectStore) refTarget.esiStore()).getResourceID();
        resourceUndo = new RefResourceUndo(ref, targetResourceId);
        undoChanges.add(resourceUndo);
      }
    }
    // if it's target an object from this resource, we had to set it to RESOURCE_THIS -- reflect that in undo as well
    if (sessionStore.getResourceID().equals(ref.getResourceID()))
    {
      // When the first branch already set this store's id, its undo is reused. Undo then restores
      // the original UNSPECIFIED value, not the intermediate id.
      if (resourceUndo == null)
      {
        resourceUndo = new RefResourceUndo(ref, ResourceConstants.THIS_RESOURCE);
        undoChanges.add(resourceUndo);
      }
      else
      {
        resourceUndo.setResourceId(ResourceConstants.THIS_RESOURCE);
      }
    }
    // Runs for every ref, after any id rewrite above.
    sessionStore.commitTimeRefCheck(ref, source, index);
  }
}

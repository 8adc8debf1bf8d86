/*
 * Restore-mode context bound to one resource implementation, a resource id and a revision. Each
 * operation first checks that the context has not been committed or aborted. Commit and abort set
 * that flag after delegating, so the context can be finished only once. restoreObjects delegates
 * to the resource and can be called several times before committing.
 */
package com.quadalin.esi.emf.session;

import com.quadalin.esi.api.RestoreContext;
import com.quadalin.esi.api.RestoredObject;
import com.quadalin.esi.emf.EsiResourceImpl;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class RestoreContextImpl extends ModeContextBase implements RestoreContext
{
  /**
   * Shared with subclasses, which set it after their own commit and abort.
   */
  protected boolean committed;
  protected final EsiResourceImpl resourceImpl;
  private UUID resourceId;
  private long revision;

  public RestoreContextImpl(EsiResourceImpl i_resource, UUID i_resourceId, long i_revision)
  {
    resourceImpl = i_resource;
    resourceId = i_resourceId;
    revision = i_revision;
  }

  /**
   * ensures this context has not been committed or aborted before
   * @throws IllegalStateException when this context has already been committed or aborted
   */
  protected void checkNotCommitted()
  {
    // Guards every state-changing operation here and in MergeContextImpl.
    if (committed) throw new IllegalStateException("This context was already committed or aborted");
  }

  @Override
  public List<RestoredObject> restoreObjects(Collection<UUID> toRestore, long revisionToRestore)
  {
    checkNotCommitted();
    return resourceImpl.restoreObjects(toRestore, revisionToRestore);
  }

  @Override
  public void commit(String i_versionMessage)
  {
    checkNotCommitted();
    resourceImpl.restoreCommit(i_versionMessage);
    // Set only after restoreCommit returns, so a commit that throws leaves the context open for
    // another attempt.
    committed = true;
  }

  @Override
  public void abort()
  {
    checkNotCommitted();
    resourceImpl.doReset(false);
    // abort also finishes the context, so a later commit or abort throws.
    committed = true;
  }

  public UUID getResourceId()
  {
    return resourceId;
  }

  public long getRevision()
  {
    return revision;
  }

  @Override
  public EsiResourceImpl.Mode getMode()
  {
    return EsiResourceImpl.Mode.RESTORE;
  }

  protected void setResourceId(UUID ri)
  {
    resourceId = ri;
  }

  protected void setRevision(long r)
  {
    revision = r;
  }
}

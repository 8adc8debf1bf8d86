/*
 * Merge-mode version of the restore context that tracks the branch being merged in, the target
 * revision and the chosen common ancestor. The base class gets the ancestor's id and revision, and
 * selectCommonAncestor keeps them in step after reloading the resource at another candidate from
 * the list of possible ancestors. Commit, abort and reset all refuse to run once the context has
 * been committed or aborted. Commit and abort then mark it that way, while reset leaves it usable.
 */
package com.quadalin.esi.emf.session;

import com.quadalin.esi.api.MergeContext;
import com.quadalin.esi.api.messages.CommonAncestorFindingAlgorithm;
import com.quadalin.esi.api.messages.info.IdAndRev;
import com.quadalin.esi.common.ResBranchRev;
import com.quadalin.esi.core.msg.info.CommonAncestorAlgorithmInfo;
import com.quadalin.esi.emf.EsiResourceImpl;
import com.quadalin.esi.helper.check.Preconditions;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class MergeContextImpl extends RestoreContextImpl implements MergeContext
{
  /** node to be merged */
  private final UUID mergedId;

  /**
   * Revision of the branch being merged; abort reloads the resource at this branch and revision.
   */
  private final long mergedRevision;

  /** target revision of the merge */
  private final long targetRevision;

  /** holds the info from the algorithm and its decision */
  private final CommonAncestorAlgorithmInfo commonAncestorInfo;

  /** the common ancestors that may be selected */
  private final List<IdAndRev> possibleAncestors;

  /**
   * initially the common ancestor given on construction; may be changed with selectCommonAncestor
   */
  private IdAndRev commonAncestor;


  public MergeContextImpl(EsiResourceImpl i_resourceImpl,
      IdAndRev i_mergeHeadAndRev,
      long i_targetRevisionId,
      CommonAncestorAlgorithmInfo i_commonAncestorAlgorithmInfo,
      List<IdAndRev> i_possibleAncestors,
      IdAndRev i_commonAncestor)
  {
    // The base-class resource id and revision start as the common ancestor's values, not the
    // merged node's.
    super(i_resourceImpl, i_commonAncestor.getID(), i_commonAncestor.getRevision());
    mergedId = i_mergeHeadAndRev.getID();
    mergedRevision = i_mergeHeadAndRev.getRevision();
    targetRevision = i_targetRevisionId;
    commonAncestorInfo = i_commonAncestorAlgorithmInfo;
    possibleAncestors = i_possibleAncestors;
    commonAncestor = i_commonAncestor;
  }

  @Override
  public IdAndRev getCommonAncestor()
  {
    return commonAncestor;
  }

  @Override
  public void commit(String i_versionMessage)
  {
    checkNotCommitted();
    // committed is set only if mergeCommit returns without throwing, so a failed commit leaves the
    // context open.
    resourceImpl.mergeCommit(i_versionMessage);
    committed = true;
  }

  @Override
  public void abort()
  {
    checkNotCommitted();
    resourceImpl.doReset(false);
    // After the local changes are discarded, the resource is reloaded at the merged head: the
    // resource id comes from the resource, the branch from mergedId and the revision from
    // mergedRevision.
    ResBranchRev resBranchRev = new ResBranchRev(resourceImpl.getID(), mergedId, mergedRevision);
    resourceImpl.load(resBranchRev);
    committed = true;
  }

  /**
   * @return node to be merged
   */
  public UUID getMergedId()
  {
    return mergedId;
  }

  public long getMergedRevision()
  {
    return mergedRevision;
  }

  public long getTargetRevision()
  {
    return targetRevision;
  }

  @Override
  public EsiResourceImpl.Mode getMode()
  {
    return EsiResourceImpl.Mode.MERGE;
  }

  /**
   *
   * @return the algorithm used, to find the Common Ancestor
   */
  @Override
  public CommonAncestorFindingAlgorithm getCommonAncestorAlgorithm()
  {
    return commonAncestorInfo.getAlgorithm();
  }

  @Override
  public List<IdAndRev> getPossibleCommonAncestors()
  {
    return Collections.unmodifiableList(possibleAncestors);
  }

  @Override
  public void selectCommonAncestor(IdAndRev i_node)
  {
    checkNotCommitted();

    Preconditions.checkNotNull("idAndRev", i_node);
    // Selecting the current ancestor again returns early, with no reload and no modification
    // check.
    if (commonAncestor.equals(i_node))
    {
      return;
    }
    if (!possibleAncestors.contains(i_node))
    {
      throw new IllegalArgumentException("common ancestor must be one of these " + possibleAncestors);
    }

    // Switching is refused while the resource is modified; the message asks the caller to reset
    // first.
    if (resourceImpl.isModified())
    {
      throw new IllegalStateException("please reset resource before select a new common ancestor");
    }

    // select common ancestor
    ResBranchRev resbRev = new ResBranchRev(resourceImpl.getID(), i_node.getID(), i_node.getRevision());
    // The resource is loaded before any field is updated, so a load that throws leaves the
    // previous ancestor and base-class id and revision in place.
    resourceImpl.load(resbRev);
    commonAncestor = i_node;
    setResourceId(i_node.getID());
    setRevision(i_node.getRevision());
  }

  public CommonAncestorAlgorithmInfo getCommonAncestorInfo()
  {
    // Builds a new info object that combines the original algorithm and jump flag with the
    // currently selected ancestor, so a later selection is reflected.
    return new CommonAncestorAlgorithmInfo(commonAncestorInfo.getAlgorithm(), commonAncestorInfo.isJumpCommitAsLatest(), commonAncestor);
  }

  @Override
  public void reset()
  {
    checkNotCommitted();
    // Unlike abort, reset does not set committed, so the context stays usable afterwards.
    resourceImpl.doReset(true);
  }
}

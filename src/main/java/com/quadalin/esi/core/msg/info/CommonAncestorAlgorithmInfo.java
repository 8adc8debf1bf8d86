/*
 * Describes how a common ancestor is to be found: the algorithm, a jumpCommitAsLatest flag, and an
 * optional ancestor already selected.
 */
package com.quadalin.esi.core.msg.info;

import com.quadalin.esi.api.messages.CommonAncestorFindingAlgorithm;
import com.quadalin.esi.api.messages.info.IdAndRev;

public class CommonAncestorAlgorithmInfo {
  private final CommonAncestorFindingAlgorithm algorithm;
  private final boolean jumpCommitAsLatest;
  private final IdAndRev selectedCommonAncestor;

  public CommonAncestorAlgorithmInfo(final CommonAncestorFindingAlgorithm algorithm, final boolean jumpCommitAsLatest) {
    // Delegates with a null selected ancestor, so getSelectedCommonAncestor returns null for
    // objects built through this constructor.
    this(algorithm, jumpCommitAsLatest, null);
  }

  public CommonAncestorAlgorithmInfo(final CommonAncestorFindingAlgorithm algorithm,
          final boolean jumpCommitAsLatest, final IdAndRev selectedCommonAncestor) {
    this.algorithm = algorithm;
    this.jumpCommitAsLatest = jumpCommitAsLatest;
    this.selectedCommonAncestor = selectedCommonAncestor;
  }

  public CommonAncestorFindingAlgorithm getAlgorithm() {
    return algorithm;
  }

  public boolean isJumpCommitAsLatest() {
    return jumpCommitAsLatest;
  }

  public IdAndRev getSelectedCommonAncestor() {
    return selectedCommonAncestor;
  }
}

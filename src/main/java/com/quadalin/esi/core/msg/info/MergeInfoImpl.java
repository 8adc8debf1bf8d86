/*
 * Holds this revision and the other revision for a merge, along with a list of their common
 * ancestors as IdAndRev entries.
 */
package com.quadalin.esi.core.msg.info;

import com.quadalin.esi.api.messages.info.IdAndRev;

import java.util.List;

public class MergeInfoImpl {
  private final long thisRevision;
  private final long otherRevision;
  private final List<IdAndRev> commonAncestors;

  public MergeInfoImpl(final long thisRevision, final long otherRevision, final List<IdAndRev> commonAncestors) {
    this.thisRevision = thisRevision;
    this.otherRevision = otherRevision;
    // The ancestor list is kept by reference, not copied, so changes the caller makes to it show
    // through getCommonAncestors.
    this.commonAncestors = commonAncestors;
  }

  public long getThisRevision() {
    return thisRevision;
  }

  public long getOtherRevision() {
    return otherRevision;
  }

  public List<IdAndRev> getCommonAncestors() {
    return commonAncestors;
  }

}

/*
 * Collects IDs that were added, changed and removed. Each list starts empty, and the getters
 * return the live lists, so callers fill them directly.
 */
package com.quadalin.esi.core.msg.info;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class ChangeSet {
  private final List<UUID> addedIDs = new ArrayList<UUID>();
  private final List<UUID> changedIDs = new ArrayList<UUID>();
  private final List<UUID> removedIDs = new ArrayList<UUID>();

  public List<UUID> getAdded() {
    return addedIDs;
  }

  public List<UUID> getChanged() {
    return changedIDs;
  }

  public List<UUID> getRemoved() {
    return removedIDs;
  }
}

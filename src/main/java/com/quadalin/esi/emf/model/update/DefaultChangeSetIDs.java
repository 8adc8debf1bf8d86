package com.quadalin.esi.emf.model.update;

import com.quadalin.esi.emf.update2.ChangeSetIDsImpl;

import java.util.List;
import java.util.UUID;

/**
 * The change set IDs returned by the version control manager; see {@link ChangeSetIDsImpl}.
 */
public class DefaultChangeSetIDs extends ChangeSetIDsImpl {

  public DefaultChangeSetIDs(List<UUID> added, List<UUID> changed, List<UUID> removed) {
    super(added, changed, removed);
  }
}

/*
 * Describes one revision on a branch as lists of the object IDs created, modified, deleted and
 * restored in it.
 */
package com.quadalin.esi.api;

import java.util.List;
import java.util.UUID;

public interface ChangeDetail {

    public long getRevision();

    public UUID getBranchID();

    public List<UUID> getCreated();

    public List<UUID> getModified();

    public List<UUID> getDeleted();

    public List<UUID> getRestored();
}

/*
 * Holds three lists of UUIDs for added, changed and removed items. The lists are kept as passed,
 * not copied, so later changes by the caller show through the getters.
 */
package com.quadalin.esi.emf.update2;

import com.quadalin.esi.api.update.ChangeSetIDs;

import java.util.List;
import java.util.UUID;

public class ChangeSetIDsImpl implements ChangeSetIDs {
    private final List<UUID> added;
    private final List<UUID> changed;
    private final List<UUID> removed;

    public ChangeSetIDsImpl(List<UUID> added, List<UUID> changed, List<UUID> removed) {
        this.added = added;
        this.changed = changed;
        this.removed = removed;
    }

    public List<UUID> getAdded() {
        return added;
    }

    public List<UUID> getChanged() {
        return changed;
    }

    public List<UUID> getRemoved() {
        return removed;
    }

    /**
     * All three lists must be non-null here, since each one is asked whether it is empty.
     */
    public boolean isEmpty() {
        return (added.isEmpty() && changed.isEmpty() && removed.isEmpty());
    }
}

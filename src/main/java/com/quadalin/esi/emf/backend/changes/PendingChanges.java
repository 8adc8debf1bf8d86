package com.quadalin.esi.emf.backend.changes;

import com.quadalin.esi.api.EsiObject;
import com.quadalin.esi.api.messages.Pair;
import com.quadalin.esi.core.msg.info.impl.EObjectData;
import com.quadalin.esi.core.msg.info.impl.EObjectDelta;
import com.quadalin.esi.helper.validation.Preconditions;

import java.util.List;

/**
 * A collection of pending changes which will be commited to the repository as a new
 * revision.
 */
public class PendingChanges {
    /**
     * Each entry pairs the object with its full data for creations, or with a delta for updates
     * and deletions.
     */
    private final List<Pair<EsiObject, EObjectData>> created;
    private final List<Pair<EsiObject, EObjectDelta>> updated;
    private final List<Pair<EsiObject, EObjectDelta>> deleted;

    /**
     * Create instance with all three change lists.
     *
     * @param created first list.
     * @param updated second list.
     * @param deleted third list.
     */
    public PendingChanges(List<Pair<EsiObject, EObjectData>> created, List<Pair<EsiObject, EObjectDelta>> updated, List<Pair<EsiObject, EObjectDelta>> deleted) {
        // All three lists must be non-null. They are stored as given, so changes made through the
        // getters change this instance.
        Preconditions.checkNotNull(new Object[]{created, updated, deleted});

        this.created = created;
        this.updated = updated;
        this.deleted = deleted;
    }

    /**
     * Get list of created objects.
     */
    public List<Pair<EsiObject, EObjectData>> getCreated() {
        return created;
    }

    /**
     * Get list of updated objects.
     */
    public List<Pair<EsiObject, EObjectDelta>> getUpdated() {
        return updated;
    }

    /**
     * Get list of deleted objects.
     */
    public List<Pair<EsiObject, EObjectDelta>> getDeleted() {
        return deleted;
    }
}

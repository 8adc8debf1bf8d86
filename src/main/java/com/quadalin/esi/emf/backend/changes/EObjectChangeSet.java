package com.quadalin.esi.emf.backend.changes;

import com.quadalin.esi.core.msg.info.impl.EObjectData;
import com.quadalin.esi.helper.validation.Preconditions;

import java.util.List;
import java.util.UUID;

/**
 * A value object holding information about what has changed in this commit.
 */
public class EObjectChangeSet {
    private List<EObjectData> objects;
    private List<EObjectData> updatedObjects;
    private List<UUID> removedIds;

    /**
     * Dirty flag, not serialized.
     */
    private transient boolean dirty;

    /**
     * Create the ChangeSet with all three parts.
     *
     * @param objects        New objects
     * @param updatedObjects Updated objects
     * @param removedIds     Ids of removed objects.
     */
    public EObjectChangeSet(List<EObjectData> objects, List<EObjectData> updatedObjects, List<UUID> removedIds) {
        // All three lists must be non-null, which size relies on. They are stored as given, not
        // copied.
        Preconditions.checkNotNull(new Object[]{objects, updatedObjects, removedIds});

        this.objects = objects;
        this.updatedObjects = updatedObjects;
        this.removedIds = removedIds;
    }

    /**
     * Get the new objects.
     */
    public List<EObjectData> getObjects() {
        return objects;
    }

    /**
     * Get the updated objects.
     */
    public List<EObjectData> getUpdatedObjects() {
        return updatedObjects;
    }

    /**
     * Get the Ids of removed objects.
     */
    public List<UUID> getRemovedIds() {
        return removedIds;
    }

    /**
     * Return how many objects are inside the ChangeSet.
     */
    public int size() {
        // Sums the three lists, e.g. 2 new objects, 1 updated and 3 removed ids give 6.
        return getObjects().size() + getUpdatedObjects().size() + getRemovedIds().size();
    }

    /**
     * The flag is transient, so a deserialized change set reads false.
     */
    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}

/*
 * Holds the added, changed and removed object entries of one change set. Each list is wrapped
 * read-only, and a null argument becomes an empty list, so getters never return null.
 */
package com.quadalin.esi.emf.update2;

import com.quadalin.esi.api.update.ChangeSet;
import com.quadalin.esi.api.update.EObjectAdded;
import com.quadalin.esi.api.update.EObjectChanged;
import com.quadalin.esi.api.update.EObjectRemoved;

import java.util.Collections;
import java.util.List;

public class ChangeSetImpl implements ChangeSet {
    private final List<EObjectAdded> addedObjects;
    private final List<EObjectRemoved> removedObjects;
    private final List<EObjectChanged> changedObjects;

    public ChangeSetImpl(List<EObjectAdded> added, List<EObjectChanged> changed, List<EObjectRemoved> removed) {
        // unmodifiableList gives a read-only view rather than a copy, so the caller can still
        // change the content through its own reference. The constructor takes the lists as added,
        // changed, removed, while the fields are declared as added, removed, changed.
        this.addedObjects = (added != null) ? Collections.unmodifiableList(added) : Collections.<EObjectAdded>emptyList();
        this.removedObjects = (removed != null) ? Collections.unmodifiableList(removed) : Collections.<EObjectRemoved>emptyList();
        this.changedObjects = (changed != null) ? Collections.unmodifiableList(changed) : Collections.<EObjectChanged>emptyList();
    }

    public List<EObjectAdded> getAdded() {
        return addedObjects;
    }
    public List<EObjectRemoved> getRemoved() {
        return removedObjects;
    }
    public List<EObjectChanged> getChanged() {
        return changedObjects;
    }

    /**
     * True only when all three lists are empty; the null-to-empty handling above keeps this call
     * free of null checks.
     */
    public boolean isEmpty() {
        return (addedObjects.isEmpty() && changedObjects.isEmpty() && removedObjects.isEmpty());
    }
}

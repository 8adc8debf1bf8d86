package com.quadalin.esi.api.update;

import java.util.List;

/**
* Change sets with real object references.
*/
public interface ChangeSet {

    /**
     * Entries hold object references, while ChangeSetIDs holds only UUIDs.
     */
    public List<EObjectAdded> getAdded();

    public List<EObjectRemoved> getRemoved();

    public List<EObjectChanged> getChanged();

    public boolean isEmpty();
}

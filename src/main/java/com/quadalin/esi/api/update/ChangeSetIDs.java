package com.quadalin.esi.api.update;

import java.util.List;
import java.util.UUID;

/**
 * UUID-only counterpart of ChangeSet; each list names objects by ID instead of holding references.
 */
public interface ChangeSetIDs {

    /**
     * 
     * @return a List of UUID (or ids) of added object.
     */
    public List<UUID> getAdded();

    /**
     * 
     * @return a List of UUID (or ids) of removed object.
     */
    public List<UUID> getRemoved();

    /**
     * 
     * @return a List of UUID (or ids) of changed object.
     */
    public List<UUID> getChanged();

    /**
     * 
     * @return true if all Lists of getter methods are empty.
     */
    public boolean isEmpty();

}

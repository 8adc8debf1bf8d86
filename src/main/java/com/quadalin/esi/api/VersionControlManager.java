package com.quadalin.esi.api;

import com.quadalin.esi.api.update.ChangeSetIDs;

import java.util.List;
import java.util.UUID;

/**
 * Versions are long values, and both methods are scoped to the elements under one root element id.
 * getChangeSetIDs takes an earlier version first and a later one second.
 */
public interface VersionControlManager {

    /**
     * Returns IDs of changed elements between given versions, both new and old versions.
     *
     * @param rootId   root element for which changes should be compared
     * @param fromVer  earlier version
     * @param toVer    later version
     * @return  list of changes element IDs for both versions, if version X is later than version Y, X wins, e.g.
     * if changed an element created in version X, the change will be probably detected as a change of id of version X
     */
    ChangeSetIDs getChangeSetIDs(UUID rootId, long fromVer, long toVer);

    /**
     * Returns IDs of all elements contained in given root element in given version.
     *
     * @param rootId    root element ID
     * @param version   version for which elements should be loaded
     * @return list of IDs
     */
    List<UUID> getAllIDs(UUID rootId, long version);


}

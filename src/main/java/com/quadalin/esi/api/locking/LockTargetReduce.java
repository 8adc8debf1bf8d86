/*
 * Groups elements to lock under one resource and branch, each element ID mapped to its own
 * property map, with one lock type for all.
 */
package com.quadalin.esi.api.locking;

import com.quadalin.esi.common.n;

import java.util.Map;
import java.util.UUID;

/**
 * DTO used for lock several elements for one resource and with one branch ID in one call.
 */
public class LockTargetReduce {

    private Map<UUID, Map<String, String>> lockElementIDs;
    private final UUID           resourceID;
    private final UUID           branchID;
    private final String           type;

    public LockTargetReduce(UUID resourceID, UUID branchID, String lockingTool, Map<UUID, Map<String, String>> objectIDs) {
        n.a("resourceID", resourceID);
        n.a("branchID", branchID);
        n.a("lockElementIDs", objectIDs);
        this.resourceID = resourceID;
        this.branchID = branchID;
        // A null lock type falls back to the default, stored as the text OBJECTLOCK.
        if(lockingTool == null) {
            this.type = LockType.getDefault().toString();
        } else {
            this.type = lockingTool;
        }
        // The map is kept as passed, not copied, so size and getLockElementIDs reflect later
        // changes made through the caller's reference.
        this.lockElementIDs = objectIDs;
    }

    public UUID getResourceID() {
        return resourceID;
    }

    public UUID getBranchID() {
        return branchID;
    }

    /**
     * @return the lockingTool
     */
    public String getLockType() {
        return type;
    }

    public Map<UUID, Map<String, String>> getLockElementIDs() {
        return lockElementIDs;
    }

    public int size() {
        return lockElementIDs.size();
    }
}

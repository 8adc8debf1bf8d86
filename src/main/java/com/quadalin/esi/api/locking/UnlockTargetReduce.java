/*
 * Groups element IDs to unlock under one resource and branch.
 */
package com.quadalin.esi.api.locking;

import com.quadalin.esi.common.n;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

/**
 * DTO used for unlock several elements for one resource and with one branch ID in one call.
 */
public class UnlockTargetReduce {

    private List<UUID> esiObjectIDs;
    private final UUID           resourceID;
    private final UUID           branchID;

    public UnlockTargetReduce(UUID resourceID, UUID branchID, Collection<UUID> objectIDs) {
        n.a("resourceID", resourceID);
        n.a("branchID", branchID);
        n.a("esiObjectIDs", objectIDs);
        n.a(objectIDs);
        this.resourceID = resourceID;
        this.branchID = branchID;
        // Copies the IDs into a new list so later changes to the caller's collection do not alter
        // this request; duplicates are kept and count in size.
        this.esiObjectIDs = new ArrayList<UUID>(objectIDs);
    }

    /**
     * Returns the internal list itself, so changes made through it affect size.
     */
    public List<UUID> getEsiObjectIDs() {
        return esiObjectIDs;
    }

    public UUID getResourceID() {
        return resourceID;
    }

    public UUID getBranchID() {
        return branchID;
    }

    public int size() {
        return esiObjectIDs.size();
    }
}

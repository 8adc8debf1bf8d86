package com.quadalin.esi.api.info;

import java.util.UUID;

/**
 * A store class encapsulate the UUID of the resource and branch.
 */
public class ResourceAndBranch {
    
    /** The ID of the resource. */
    private final UUID resourceID;
    
    /** The ID of the branch. */
    private final UUID branchID;
    
    /**
     * This constructor creates a store class to access IDs of a resource and a branch.
     * <P>
     * @param resourceID   ID of the resource.
     * @param branchID     ID of the branch.
     */
    public ResourceAndBranch(UUID resourceID, UUID branchID) {
        // Unlike ElementAndBranchID, neither id is checked, so either getter may return null.
        // Without equals and hashCode, two instances holding the same ids are not equal.
        this.resourceID = resourceID;
        this.branchID = branchID;
    }
    
    /**
     * Gets the ID of the resource.
     * <P>
     * @return  This ID of the resource.
     */
    public UUID getResourceID() {
        return resourceID;
    }
    
    /**
     * Gets the ID of the branch.
     * <P>
     * @return  This ID of the branch.
     */
    public UUID getBranchID() {
        return branchID;
    }
    
}

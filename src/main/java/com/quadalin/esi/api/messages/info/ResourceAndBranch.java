package com.quadalin.esi.api.messages.info;

import java.util.UUID;

/**
 * Combination of Resource ID and Branch ID
 * Most of the methods require model ID <b>only</b> for getting/setting or doing the changes in the model element.
 * However in some cases it may be required to access elements from different branch.
 */
public class ResourceAndBranch
{
    private final UUID resourceID;
    private final UUID branchID;

    /**
     * Constructor
     * @param resourceID non-null non-empty resource ID
     * @param branchID including trunk ID
     */
    public ResourceAndBranch(UUID resourceID, UUID branchID)
    {
        // Neither ID is checked for null. equals dereferences both IDs directly, so both must be
        // non-null.
        this.resourceID = resourceID;
        this.branchID = branchID;
    }

    /**
     *
     * @return non-null non-empty UUID of resource ID
     */
    public UUID getResourceID()
    {
        return resourceID;
    }

    /**
     *
     * @return non-null non-empty UUID of branch ID
     */
    public UUID getBranchID()
    {
        return branchID;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(null == obj)
        {
            return false;
        }
        if(obj == this)
        {
            return true;
        }
        // Uses instanceof, so subclass instances may compare equal to this class.
        if(!(obj instanceof ResourceAndBranch))
        {
            return false;
        }
        ResourceAndBranch other = (ResourceAndBranch) obj;
        if(resourceID.equals(other.resourceID) && branchID.equals(other.branchID))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Uses the same fields as equals. Keep both methods in step.
        result = prime * result + ((resourceID == null) ? 0 : resourceID.hashCode());
        result = prime * result + ((branchID == null) ? 0 : branchID.hashCode());
        return result;
    }
}

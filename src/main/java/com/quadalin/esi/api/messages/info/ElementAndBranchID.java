package com.quadalin.esi.api.messages.info;

import java.util.UUID;

/**
 * Helper class to pass combination of element and branch ID.<br>
 * Most of the methods require element ID <b>only</b> for getting or doing the changes in the model.
 * However in some cases it may be required to get element from different branch.
 */
public class ElementAndBranchID
{
    private final UUID elementId;
    private final UUID branchId;


    /**
     * Helper class for being able to define certain element and branch in a service call
     *
     * @param elementId ID of the element to get
     * @param branchId  ID of branch for which the element is requested
     * @throws IllegalArgumentException if elementID or branchID was null
     */
    public ElementAndBranchID(UUID elementId, UUID branchId) throws IllegalArgumentException
    {
        // Both IDs are checked here, so the null branches in hashCode and equals are never taken
        // for instances of this class.
        if (elementId == null)
            throw new IllegalArgumentException("Element id cannot be null.");

        if (branchId == null)
            throw new IllegalArgumentException("Branch id cannot be null.");

        this.elementId = elementId;
        this.branchId = branchId;
    }

    /**
     * @return non-null non-empty UUID of the element ID
     */
    public UUID getElementID()
    {
        return elementId;
    }

    /**
     * @return non-null non-empty UUID of the branch ID
     */
    public UUID getBranchID()
    {
        return branchId;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // The hash uses the same two fields as equals. Keep both methods in step.
        result = prime * result + (branchId == null ? 0 : branchId.hashCode());
        result = prime * result + (elementId == null ? 0 : elementId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // getClass is compared rather than using instanceof, so a subclass instance never equals
        // an instance of this class.
        if (getClass() != obj.getClass())
            return false;
        ElementAndBranchID other = (ElementAndBranchID) obj;
        if (branchId == null)
        {
            if (other.branchId != null)
                return false;
        }
        else if (!branchId.equals(other.branchId))
            return false;
        if (elementId == null)
        {
            if (other.elementId != null)
                return false;
        }
        else if (!elementId.equals(other.elementId))
            return false;
        return true;
    }
}

package com.quadalin.esi.api.info;

import java.util.UUID;

/**
 * Encapsulate the Element and Branch id pair.
 */
public class ElementAndBranchID {
    private final UUID elementId;
    private final UUID branchId;

    /**
     * Constructor.
     * @param elementID  The UUID of the element. Cannot be null.
     * @param branchID   The UUID of the branch of the element. Cannot be null.
     * @throws IllegalArgumentException   Thrown when the elementID or branchID is null.
     */
    public ElementAndBranchID(UUID elementID, UUID branchID) throws IllegalArgumentException {
        // These checks fail fast, so an instance built here always holds two non-null ids.
        if (elementID == null) {
            throw new IllegalArgumentException("Element id cannot be null.");
        }
        if (branchID == null) {
            throw new IllegalArgumentException("Branch id cannot be null.");
        }
        this.elementId = elementID;
        this.branchId = branchID;
    }

    /**
     * Returns the id of the element.
     * @return  The id of the element.
     */
    public UUID getElementID() {
        return elementId;
    }

    /**
     * Returns the id of the branch of the element.
     * @return  The id of the branch of the element.
     */
    public UUID getBranchID() {
        return branchId;
    }

    /**
     * Hash and equality both use both ids, so instances with equal ids find each other in hash
     * maps and sets.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Branch is hashed before element, and swapping the two lines changes every hash value.
        result = prime * result + ((branchId == null) ? 0 : branchId.hashCode());
        result = prime * result + ((elementId == null) ? 0 : elementId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison means an instance of a subclass is never equal to an instance of
        // this class, even with the same ids.
        if (getClass() != obj.getClass())
            return false;
        ElementAndBranchID other = (ElementAndBranchID)obj;
        // The null branches stay in place, although this constructor never leaves either id null.
        if (branchId == null) {
            if (other.branchId != null)
                return false;
        } else if (!branchId.equals(other.branchId))
            return false;
        if (elementId == null) {
            if (other.elementId != null)
                return false;
        } else if (!elementId.equals(other.elementId))
            return false;
        return true;
    }
}

/*
 * Identifies an element within a resource and branch by three UUIDs, which the constructor
 * requires to be non-null. Equality and hashing use only the element and resource IDs, so two
 * targets differing only in branch are equal. The static checkNull and checkNullOrEmpty helpers
 * throw IllegalArgumentException and are reused by subclasses.
 */
package com.quadalin.esi.api.messages.locking;

import com.quadalin.esi.api.messages.info.ElementAndBranchID;

import java.util.UUID;

public class AnnotationTarget {
    private static final long serialVersionUID = 8706363415258685116L;
    protected final UUID esiObjectId;
    protected final UUID resourceId;
    protected final UUID branchId;

    public AnnotationTarget(UUID esiObjectId, UUID resourceId, UUID branchId) {
        // Each null throws IllegalArgumentException before any field is assigned; resource is
        // checked first, then branch, then element.
        checkNull("context project cannot be empty", resourceId);
        checkNull("branchId cannot be empty", branchId);
        checkNull("elementId cannot be empty", esiObjectId);
        this.branchId = branchId;
        this.esiObjectId = esiObjectId;
        this.resourceId = resourceId;
    }

    public ElementAndBranchID getElementAndBranchId() {
        return new ElementAndBranchID(this.esiObjectId, this.branchId);
    }

    /**
     * Leaves out branchId to stay consistent with equals, so equal targets always hash alike.
     */
    public int hashCode() {
        int result = 1;
        
        result = 31 * result + (this.esiObjectId == null ? 0 : this.esiObjectId.hashCode());
        
        result = 31 * result + (this.resourceId == null ? 0 : this.resourceId.hashCode());

        return result;
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        
        if (obj == null)
            return false;
        
        // Requires the exact same class, so an AnnotationTarget never equals a LockState with the
        // same IDs.
        if (getClass() != obj.getClass())
            return false;
        
        AnnotationTarget other = (AnnotationTarget) obj;
        
        if (this.esiObjectId == null) {
            if (other.esiObjectId != null)
                return false;
        } else if (!this.esiObjectId.equals(other.esiObjectId))
            return false;
        
        if (this.resourceId == null) {
            if (other.resourceId != null)
                return false;
        } else if (!this.resourceId.equals(other.resourceId))
            return false;

        return true;
    }

    public UUID getEsiObjectId() {
        return this.esiObjectId;
    }

    public UUID getBranchId() {
        return this.branchId;
    }

    public UUID getResourceId() {
        return this.resourceId;
    }

    /**
     * Null and the empty string both throw; a string of only whitespace passes.
     */
    public static final void checkNullOrEmpty(String errorMessage, String field) throws IllegalArgumentException {
        checkNull(errorMessage, field);
        if ("".equals(field)) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static final void checkNull(String errorMessage, String field) throws IllegalArgumentException {
        if (field == null) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    public static final void checkNull(String errorMessage, UUID field) throws IllegalArgumentException {
        if (field == null)
            throw new IllegalArgumentException(errorMessage);
    }
}

/*
 * Identifies an element in a resource on a branch and serves as the base for lock state messages.
 * The constructor rejects a null for any of the three UUIDs with IllegalArgumentException, and the
 * static check helpers are shared with subclasses. Equality and hash use the element and resource
 * IDs only.
 */
package com.quadalin.esi.api.locking;

import com.quadalin.esi.api.info.ElementAndBranchID;
import com.quadalin.esi.serializer.IMessage;

import java.util.UUID;

public class AnnotationTarget implements IMessage {

    private static final long     serialVersionUID                          = 8706363415258685116L;

    protected final UUID esiObjectId;
    protected final UUID resourceId;
    protected final UUID branchId;

    public AnnotationTarget(UUID esiObjectId, UUID resourceId, UUID branchId) {
        // Checks run before any field is set, in this order, so with several nulls the resource
        // message is the one thrown.
        checkNull("context project cannot be empty", resourceId);
        checkNull("branchId cannot be empty", branchId);
        checkNull("elementId cannot be empty", esiObjectId);
        this.branchId = branchId;
        this.esiObjectId = esiObjectId;
        this.resourceId = resourceId;
    }

    /**
     * Builds a new ElementAndBranchID on each call rather than keeping one.
     */
    public ElementAndBranchID getElementAndBranchId() {
        return new ElementAndBranchID(this.esiObjectId, this.branchId);
    }

    /**
     *
     * @return ESI Object ID to lock.
     */
    public UUID getEsiObjectId() {
        return esiObjectId;
    }

    public UUID getBranchId() {
        return branchId;
    }

    /**
     * @return Resource ID to lock.
     */
    public UUID getResourceId() {
        return resourceId;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((esiObjectId == null) ? 0 : esiObjectId.hashCode());
        result = prime * result + ((resourceId == null) ? 0 : resourceId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class match, so an AnnotationTarget never equals a LockState with the same IDs.
        if (getClass() != obj.getClass()) {
            return false;
        }
        AnnotationTarget other = (AnnotationTarget) obj;
        if (esiObjectId == null) {
            if (other.esiObjectId != null) {
                return false;
            }
        } else if (!esiObjectId.equals(other.esiObjectId)) {
            return false;
        }
        if (resourceId == null) {
            if (other.resourceId != null) {
                return false;
            }
        } else if (!resourceId.equals(other.resourceId)) {
            return false;
        }
        return true;
    }

    /**
     * Rejects null through checkNull, then the empty string; whitespace-only text passes.
     */
    public static final void checkNullOrEmpty(String msg, String what) throws IllegalArgumentException {
        checkNull(msg, what);
        if ("".equals(what)) {
            throw new IllegalArgumentException(msg);
        }
    }

    public static final void checkNull(String msg, String what) throws IllegalArgumentException {
        if (what == null) {
            throw new IllegalArgumentException(msg);
        }
    }

    public static final void checkNull(String msg, UUID what) throws IllegalArgumentException {
        if (what == null) {
            throw new IllegalArgumentException(msg);
        }
    }
}

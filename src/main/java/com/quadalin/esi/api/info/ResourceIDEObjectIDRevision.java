package com.quadalin.esi.api.info;

import java.io.Serializable;
import java.util.UUID;

/**
 * Immutable identifier of an EObject at a revision of a resource.
 */

public class ResourceIDEObjectIDRevision implements Serializable {

    /**
     * For version compatibility during serialization
     */
    private static final long serialVersionUID = 2789376366413978581L;

    /**
     * The resource ID of this ResourceIDEObjectIDRevision.
     */
    private final UUID resourceID;

    /**
     * The eObject ID of this ResourceIDEObjectIDRevision.
     */
    private final UUID eObjectID;

    /**
     * The revision of this ResourceIDEObjectIDRevision.
     */
    private final long revision;

    /**
     * The cached hash code for this ResourceIDEObjectIDRevision.
     */
    private int hashCode;

    /**
     * Constructs a new ResourceIDEObjectIDRevision with the specified information.
     *
     * @param resourceID The global unique identifier for a resource.
     * @param eObjectID  The unique identifier of instance of Eobject in a resource.
     * @param revision   The revision-specific variable that represents or differentiates object revision
     */
    public ResourceIDEObjectIDRevision(UUID resourceID, UUID eObjectID, long revision) {
        // Values are stored as given. The equals method calls resourceID.equals and
        // eObjectID.equals, so both are expected to be non-null.
        this.resourceID = resourceID;
        this.eObjectID = eObjectID;
        this.revision = revision;
    }

    /**
     * Obtains resource.
     *
     * @return resource ID.
     */
    public UUID getResourceID() {
        return resourceID;
    }

    /**
     * Obtains EObject
     *
     * @return EObject ID.
     */
    public UUID getEObjectID() {
        return eObjectID;
    }

    /**
     * Obtains Revision
     *
     * @return Revision
     */
    public long getRevision() {
        return revision;
    }

    /**
     * Converts the ResourceID, EObjectID, and Revision to string.
     *
     * @return Resource ID and Revision of EObject.
     */
    @Override
    public String toString() {
        // The order is resource, revision, then EObject, e.g. Resource:<uuid> Revision:5
        // EObjectID:<uuid>.
        StringBuilder buf = new StringBuilder("Resource:");
        buf.append(resourceID);
        buf.append(" Revision:");
        buf.append(revision);
        buf.append(" EObjectID:");
        buf.append(eObjectID);
        return buf.toString();
    }

    /**
     * Indicates whether some other ResourceIDEObjectIDRevision is "equal to" this one.
     *
     * @param o The object with which to compare.
     * @return <code>true</code> if this object is the same as the obj argument. <code>false</code>
     * otherwise.
     */
    @Override
    public boolean equals(Object o) {
        // Checks null, then identity, then exact class, so a subclass instance never equals an
        // instance of this class.
        if (o == null) {
            return false;
        } else if (o == this) {
            return true;
        } else if (getClass() != o.getClass()) {
            return false;
        }

        ResourceIDEObjectIDRevision revision = (ResourceIDEObjectIDRevision) o;

        // Equal only when resource, revision and EObject all match, the same three fields that
        // hashCode mixes.
        if (resourceID.equals(revision.resourceID) && this.revision == revision.revision && eObjectID.equals(revision.eObjectID)) {
            return true;
        }
        return false;
    }

    /**
     * Returns a hash code for this ResourceIDEObjectIDRevision object, computed from its resource
     * ID, EObject ID and revision number.
     *
     * @return A hash code for this object.
     */
    @Override
    public int hashCode() {
        // The object is immutable, so the computed hash code is cached.
        if (hashCode == 0) {
            // Zero marks the hash as not yet computed. A key that truly hashes to 0 is recomputed
            // on each call with the same result, and concurrent callers write the same value.
            int result = 1;
            result = 29 * result + (resourceID == null ? 0 : resourceID.hashCode());
            // A null eObjectID contributes 1, whereas a null resourceID contributes 0.
            result = 29 * result + (eObjectID == null ? 1 : eObjectID.hashCode());
            // Folds the 64-bit revision into 32 bits as Long.hashCode does; e.g. revision 5 gives
            // 5, and 2^32 gives 1.
            result = 29 * result + (int) (revision ^ (revision >>> 32));
            hashCode = result;
        }
        return hashCode;
    }
}

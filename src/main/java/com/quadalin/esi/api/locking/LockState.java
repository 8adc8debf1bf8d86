/*
 * Records who holds a lock of which type on an annotation target, plus optional string properties.
 * An empty userId means not locked; fromAnnotationTarget builds such a state with the default lock
 * type, and withUserId derives a copy for another user. Equality adds lock type and user to the
 * inherited ID comparison.
 */
package com.quadalin.esi.api.locking;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LockState extends AnnotationTarget {

    private static final long serialVersionUID = 1L;

    private final String userId;
    private final String lockType;

    private final Map<String, String> properties;

    public LockState(String userId, String lockType, UUID resourceId, UUID esiObjectId, UUID branchId)
            throws IllegalArgumentException {

        // Delegates with null properties, so getPropertyMap returns null for states built this
        // way.
        this(userId, lockType, resourceId, esiObjectId, branchId, null);
    }

    public LockState(String userId, String lockType, UUID resourceId, UUID esiObjectId, UUID branchId,
            Map<String, String> properties) throws IllegalArgumentException {

        // The super call checks the three UUIDs before userId and lockType are checked, so a null
        // ID is reported first.
        super(esiObjectId, resourceId, branchId);
        this.properties = properties;
        // Only null is refused: the empty string is allowed because it marks an unlocked state.
        checkNull("userId cannot be null", userId);
        checkNullOrEmpty("lockType cannot be null or empty", lockType);
        this.userId = userId;
        this.lockType = lockType;
    }

    public Map<String, String> getPropertyMap() {
        return properties;
    }

    public static LockState fromAnnotationTarget(AnnotationTarget target) {
        // Empty user and the default OBJECTLOCK type, so the result reports isNotLocked.
        return new LockState("", LockType.getDefault().toString(), target.getResourceId(), target.getEsiObjectId(),
                target.getBranchId());
    }

    public String getUserId() {
        return userId;
    }

    public String getLockType() {
        return lockType;
    }

    public boolean isNotLocked() {
        return "".equals(userId);
    }

    public boolean isLocked() {
        return !isNotLocked();
    }

    @Override
    public int hashCode() {
        // Properties take no part in hash or equals, so two states differing only in properties
        // are equal.
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((lockType == null) ? 0 : lockType.hashCode());
        result = prime * result + ((userId == null) ? 0 : userId.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // super.equals already returns false for null and for a different class.
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        LockState other = (LockState) obj;
        if (lockType == null) {
            if (other.lockType != null) {
                return false;
            }
        } else if (!lockType.equals(other.lockType)) {
            return false;
        }
        if (userId == null) {
            if (other.userId != null) {
                return false;
            }
        } else if (!userId.equals(other.userId)) {
            return false;
        }
        return true;
    }

    /**
     * Copies the property map into a new HashMap so changes to the new state's map do not reach
     * this one; the new user goes through the same checks, so null throws.
     */
    public LockState withUserId(String newUser) {
        return new LockState(newUser, lockType, getResourceId(), getEsiObjectId(), getBranchId(),
                getPropertyMap() == null ? null : new HashMap<String, String>(getPropertyMap()));
    }

    @Override
    public String toString() {
        return "LockStateDTO [userId=" + userId + ", lockType=" + lockType + ", esiObjectId=" + esiObjectId
                + ", resourceId=" + resourceId + " properties=" + getPropertyMap() + "]";
    }

}

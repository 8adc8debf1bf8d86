/*
 * Records who holds a lock of a given type on a target, plus optional string properties. An empty
 * username means not locked, which is what fromAnnotationTarget produces, and withUsername builds
 * a copy for another user. Equality adds lock type and username to the inherited element and
 * resource comparison but ignores properties.
 */
package com.quadalin.esi.api.messages.locking;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LockState extends AnnotationTarget
{
  private static final long serialVersionUID = 1L;
  private final String username;
  private final String lockType;
  private final Map<String, String> properties;

  public LockState(String username, String lockType, UUID resourceId, UUID esiObjectId, UUID branchId)
    throws IllegalArgumentException
  {
    this(username, lockType, resourceId, esiObjectId, branchId, null);
  }

  public LockState(String username, String lockType, UUID resourceId, UUID esiObjectId, UUID branchId, Map<String, String> properties)
    throws IllegalArgumentException
  {
    super(esiObjectId, resourceId, branchId);
    // Properties may be null and are stored as the map passed in.
    this.properties = properties;
    // Username may be empty but not null, since empty marks the unlocked state; lock type must be
    // non-null and non-empty.
    checkNull("username cannot be null", username);
    checkNullOrEmpty("lockType cannot be null or empty", lockType);

    this.username = username;
    this.lockType = lockType;
  }

  public Map<String, String> getPropertyMap()
  {
    return this.properties;
  }

  public static LockState fromAnnotationTarget(AnnotationTarget target)
  {
    // Builds an unlocked state (empty username) using the name of the default lock type,
    // OBJECTLOCK.
    return new LockState("", LockType.getDefault().toString(), target.getResourceId(), target.getEsiObjectId(), target.getBranchId());
  }

  public String getUsername()
  {
    return this.username;
  }

  public String getLockType()
  {
    return this.lockType;
  }

  public boolean isNotLocked()
  {
    return "".equals(this.username);
  }

  public boolean isLocked()
  {
    return !isNotLocked();
  }

  public int hashCode()
  {
    int result = super.hashCode();

    result = 31 * result + (this.lockType == null ? 0 : this.lockType.hashCode());

    result = 31 * result + (this.username == null ? 0 : this.username.hashCode());

    return result;
  }

  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }

    // super.equals already returns false for null or a different class, so past this point obj is
    // a LockState.
    if (!super.equals(obj))
      return false;

    if (getClass() != obj.getClass()) {
      return false;
    }

    LockState other = (LockState)obj;

    if (this.lockType == null) {
      if (other.lockType != null)
        return false;
    }
    else if (!this.lockType.equals(other.lockType)) {
      return false;
    }

    if (this.username == null) {
      if (other.username != null)
        return false;
    }
    else if (!this.username.equals(other.username)) {
      return false;
    }

    return true;
  }

  public LockState withUsername(String username)
  {
    Map<String, String> propertyMap = getPropertyMap();
    // Copies the property map into a new HashMap so the two states do not share it; a null map
    // stays null.
    return new LockState(username, this.lockType, getResourceId(), getEsiObjectId(), getBranchId(),
        propertyMap == null ? null : new HashMap<>(propertyMap));
  }

  public String toString()
  {
    return "LockStateDTO [username=" + this.username + ", lockType=" + this.lockType + ", esiObjectId=" + this.esiObjectId + ", resourceId=" + this.resourceId + " properties=" + getPropertyMap() + "]";
  }
}

/*
 * Refers to an object by resource ID and object ID, and these two IDs alone decide equality and
 * hashing. A Ref can also cache the EsiObject it points to and count its uses as a strong
 * reference. Both of these are transient, so Java serialization skips them.
 */
package com.quadalin.esi.core.msg.info;

import com.quadalin.esi.api.EsiObject;
import com.quadalin.esi.api.constants.ResourceConstants;
import com.quadalin.esi.common.a.x;
import com.quadalin.esi.helper.a.b;

import java.util.UUID;

public class Ref implements x {
  private UUID resourceID;
  private final UUID objectID;
  private transient EsiObject target;
  private transient int strongRefUseCount;

  public Ref(UUID resourceID, UUID objectID) {
    b.a("resourceID", resourceID);
    b.a("referencedElementId", objectID);

    this.resourceID = resourceID;
    this.objectID = objectID;
  }

  public UUID getResourceID() {
    return resourceID;
  }

  public UUID getObjectID() {
    return objectID;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;

    // The hash is 31 × (31 × 1 + objectID hash) + resourceID hash, and a null ID contributes 0.
    result = prime * result + ((objectID == null) ? 0 : objectID.hashCode());
    result = prime * result + ((resourceID == null) ? 0 : resourceID.hashCode());

    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null) return false;
    if (!(obj instanceof Ref)) return false;

    final Ref other = (Ref) obj;
    if (objectID == null) {
      if (other.objectID != null) return false;
    } else if (!objectID.equals(other.objectID)) return false;
    if (resourceID == null) {
      if (other.resourceID != null) return false;
    } else if (!resourceID.equals(other.resourceID)) return false;

    return true;
  }

  @Override
  public String toString() {
    String resourceName;

    // The two resource constants print as THIS and UNSPC, and any other ID prints in full. A null
    // resourceID throws NullPointerException here.
    if (resourceID.equals(ResourceConstants.THIS_RESOURCE)) {
      resourceName = "THIS";
    } else if (resourceID.equals(ResourceConstants.RESOURCE_UNSPECIFIED)) {
      resourceName = "UNSPC";
    } else {
      resourceName = resourceID.toString();
    }

    return String.format("(res=%s:obj=%s)", resourceName, objectID);
  }

  public EsiObject getTarget() {
    return target;
  }

  public void setTarget(EsiObject target) {
    // A null target throws NullPointerException, and a target whose esiID differs from objectID is
    // rejected with IllegalArgumentException.
    if (!target.esiID().equals(objectID)) {
      throw new IllegalArgumentException("target's own object ID is different from Ref's object ID");
    }

    this.target = target;
  }

  /**
   * Drops the cached target unless its state is free or new, and does nothing when no target is
   * cached.
   */
  public void unrefTarget() {
    if (target == null) {
      return;
    }
    // free or new targets stay referenced
    if (!target.esiState().isFreeOrNew()) {
      target = null;
    }
  }

  /**
   * Changing resourceID also changes the results of hashCode and equals for this Ref.
   */
  public void setResourceID(UUID resourceID) {
    this.resourceID = resourceID;
  }

  public void incrStrongRefUseCount() {
    strongRefUseCount++;
  }

  public void decrStrongRefUseCount() {
    strongRefUseCount--;
  }

  /**
   * True only while increments outnumber decrements; the counter has no bounds, so decrements
   * without matching increments take it below zero.
   */
  public boolean isUsedAsStrongRef() {
    return strongRefUseCount > 0;
  }
}

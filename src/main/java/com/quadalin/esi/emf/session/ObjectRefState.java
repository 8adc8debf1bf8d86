/*
 * Immutable pair of a resource ID and an object ID that identifies a referenced object;
 * ObjectDataState creates these for containers and reference values.
 */
package com.quadalin.esi.emf.session;

import com.quadalin.esi.api.EReferenceState;

import java.util.UUID;

/**
 * EReferenceState holding a resource ID and an object ID.
 */
public class ObjectRefState implements EReferenceState {

  private final UUID resourceId;
  private final UUID objectId;

  public ObjectRefState(final UUID resourceId, final UUID objectId) {
    this.resourceId = resourceId;
    this.objectId = objectId;
  }

  @Override
  public UUID getObjectID() {
    return objectId;
  }

  @Override
  public UUID getResourceID() {
    return resourceId;
  }
}

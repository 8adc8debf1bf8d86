/*
 * Identifies a referenced object by its object ID and its resource ID.
 */
package com.quadalin.esi.api;

import java.util.UUID;

public interface EReferenceState {

   public UUID getObjectID();

   public UUID getResourceID();

}

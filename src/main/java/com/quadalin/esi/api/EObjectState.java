/*
 * Reads one object's state at a revision: its ID, its feature values and its container reference.
 */
package com.quadalin.esi.api;

import java.util.UUID;

import org.eclipse.emf.ecore.EStructuralFeature;

public interface EObjectState {

   public UUID getEObjectID();

   public long getRevision();

   public Object getFeatureValue( EStructuralFeature feature);

   public EReferenceState getContainer();

}

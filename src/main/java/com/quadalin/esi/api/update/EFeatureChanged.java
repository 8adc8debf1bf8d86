/*
 * One EMF structural feature's change, given as old and new values.
 */
package com.quadalin.esi.api.update;

import org.eclipse.emf.ecore.EStructuralFeature;

public interface EFeatureChanged {
    
    public EStructuralFeature getFeature();

    public Object getOldValue();

    public Object getNewValue();
    
}

/*
 * Records one change to a structural feature as the feature plus its value before and after. All
 * three are stored as given, with no null checks, and cannot be reassigned afterwards.
 */
package com.quadalin.esi.emf.update2;

import com.quadalin.esi.api.update.EFeatureChanged;

import org.eclipse.emf.ecore.EStructuralFeature;

public class FeatureChangeImpl implements EFeatureChanged {
    private final EStructuralFeature feature;
    private final Object oldValue;
    private final Object newValue;

    public FeatureChangeImpl(EStructuralFeature feature, Object oldValue, Object newValue) {
        this.feature = feature;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public EStructuralFeature getFeature() {
        return feature;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }
}

/*
 * Holds one object's change: the object, its feature changes, and its container before and after.
 * All values are stored in the constructor and the getters return them unchanged.
 */
package com.quadalin.esi.emf.update;

import com.quadalin.esi.api.EsiObject;
import com.quadalin.esi.api.update.EFeatureChanged;
import com.quadalin.esi.api.update.EObjectChanged;

import java.util.Collections;
import java.util.List;

public class EObjectChangedImpl implements EObjectChanged {

    private final EsiObject eObject;
    private final List<EFeatureChanged> featureChanges;
    private final EsiObject oldContainer;
    private final EsiObject newContainer;

    public EObjectChangedImpl(EsiObject eObject, List<EFeatureChanged> list, EsiObject oldContainer,
            EsiObject newContainer) {
        this.eObject = eObject;
        // The list is wrapped, not copied, so callers cannot modify it, but later edits to the
        // passed list still show through. A null list throws NullPointerException.
        featureChanges = Collections.unmodifiableList(list);
        this.oldContainer = oldContainer;
        this.newContainer = newContainer;
    }
    
    @Override
    public EsiObject getEObject() {
        return eObject;
    }

    @Override
    public List<EFeatureChanged> getFeatureChanges() {
        return featureChanges;
    }

    @Override
    public EsiObject getOldContainer() {
        return oldContainer;
    }

    @Override
    public EsiObject getNewContainer() {
        return newContainer;
    }

}

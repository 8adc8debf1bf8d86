/*
 * Records a removed object with its feature changes and its container before and after the
 * removal.
 */
package com.quadalin.esi.emf.update2;

import com.quadalin.esi.api.EsiObject;
import com.quadalin.esi.api.update.EFeatureChanged;
import com.quadalin.esi.api.update.EObjectRemoved;

import java.util.Collections;
import java.util.List;

public class ObjectRemovedImpl implements EObjectRemoved {
    private final EsiObject eObject;
    private final List<EFeatureChanged> featureChanges;
    private final EsiObject oldContainer;
    private final EsiObject newContainer;

    public ObjectRemovedImpl(EsiObject eObject, List<EFeatureChanged> featureChanges, EsiObject oldContainer, EsiObject newContainer) {
        this.eObject = eObject;
        // Collections.unmodifiableList throws on null, so featureChanges must not be null, unlike
        // the null-tolerant lists in ChangeSetImpl. The result is a read-only view, not a copy, so
        // changes the caller makes to its own list still show through getFeatureChanges.
        this.featureChanges = Collections.unmodifiableList(featureChanges);
        this.oldContainer = oldContainer;
        this.newContainer = newContainer;
    }

    public EsiObject getEObject() {
        return eObject;
    }

    public List<EFeatureChanged> getFeatureChanges() {
        return featureChanges;
    }

    public EsiObject getOldContainer() {
        return oldContainer;
    }

    public EsiObject getNewContainer() {
        return newContainer;
    }
}

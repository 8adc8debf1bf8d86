/*
 * Records that an object was added, together with the container it was added to. Both references
 * are stored as given, without null checks.
 */
package com.quadalin.esi.emf.update2;

import com.quadalin.esi.api.EsiObject;
import com.quadalin.esi.api.update.EObjectAdded;

public class ObjectAddedImpl implements EObjectAdded {
    private final EsiObject eObject;
    private final EsiObject container;


    public ObjectAddedImpl(EsiObject eObject, EsiObject container) {
        this.eObject = eObject;
        this.container = container;
    }

    public EsiObject getEObject() {
        return eObject;
    }

    public EsiObject getContainer() {
        return container;
    }
}

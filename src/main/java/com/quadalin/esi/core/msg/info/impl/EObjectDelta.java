/*
 * Mutable holder for one object's changed features and an optional changed container. It is either
 * built empty and filled through addFeatureDelta, or built whole, as EObjectDeltaSerializer.read
 * does.
 */
package com.quadalin.esi.core.msg.info.impl;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Changed features of one object, and its changed container if any.
 */
public class EObjectDelta {

    private final UUID id;
    private final List<EFeatureDelta> featureDeltas;
    private EFeatureDelta containerDelta;

    /**
     * Starts with an empty LinkedList, the same list class the serializer reads back, and no
     * container delta.
     */
    public EObjectDelta(UUID id) {
        this(id, new LinkedList<EFeatureDelta>(), null);
    }

    /**
     * The list is stored as passed, not copied, so later changes to it show through
     * getFeatureDeltas.
     */
    public EObjectDelta(UUID id, List<EFeatureDelta> featureDeltas, EFeatureDelta containerDelta) {
        this.id = id;
        this.featureDeltas = featureDeltas;
        this.containerDelta = containerDelta;
    }

    public UUID getID() {
        return id;
    }

    public List<EFeatureDelta> getFeatureDeltas() {
        return featureDeltas;
    }

    public void addFeatureDelta(EFeatureDelta delta) {
        featureDeltas.add(delta);
    }

    public EFeatureDelta getContainerDelta() {
        return containerDelta;
    }

    public void setContainerDelta(EFeatureDelta containerDelta) {
        this.containerDelta = containerDelta;
    }
}

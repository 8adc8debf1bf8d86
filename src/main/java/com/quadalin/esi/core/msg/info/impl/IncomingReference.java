/*
 * Immutable pairing of a referenced object's UUID with the SourceInfo entries that point at it.
 */
package com.quadalin.esi.core.msg.info.impl;

import java.util.List;
import java.util.UUID;

/**
 * A referenced object and the objects referring to it.
 */
public class IncomingReference {

    private final UUID id;
    private final List<SourceInfo> sources;

    /**
     * The sources list is stored as passed, not copied.
     */
    public IncomingReference(UUID id, List<SourceInfo> sources) {
        this.id = id;
        this.sources = sources;
    }

    public UUID getID() {
        return id;
    }

    public List<SourceInfo> getSources() {
        return sources;
    }
}

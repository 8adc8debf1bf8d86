package com.quadalin.esi.core.msg.info.impl;

import java.util.UUID;

/**
 * Outcome of loading one requested object: its data, or null when it was not found.
 */
public class EObjectLoadResult {

    private final UUID id;
    private final EObjectData data;

    public EObjectLoadResult(UUID id, EObjectData data) {
        this.id = id;
        this.data = data;
    }

    public UUID getID() {
        return id;
    }

    public EObjectData getData() {
        return data;
    }
}

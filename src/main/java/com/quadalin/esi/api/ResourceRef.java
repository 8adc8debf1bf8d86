package com.quadalin.esi.api;

import java.util.UUID;

/**
 * ResourceRef interface defines information required for having resource reference. This is ID of
 * a referenced Resource and its revision.
 * <p/>
 *
 * @see EsiResource#addDependency(com.quadalin.esi.api.EsiResource)
 *
 */
public interface ResourceRef {

    /**
     * Pairs a resource ID with a revision. It is the element type of EsiResource.getDependencies.
     */
    public UUID getResourceID();

    public long getRevision();
}

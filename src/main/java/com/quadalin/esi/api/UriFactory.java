package com.quadalin.esi.api;

import java.util.UUID;

import org.eclipse.emf.common.util.URI;

/**
 * Resource and branch ids are UUIDs and timestamps are long values. createUri takes all three,
 * while the revision and branch variants each take only one of branch or timestamp.
 */
public interface UriFactory {

    /**
     * An interface field is implicitly public static final, and a String literal here is a
     * compile-time constant inlined into callers. Changing it requires recompiling every class
     * that reads it.
     */
    String ESI_SCHEME = "esi";

    /**
     * Creates an URI for internal construction only.
     *
     * @return A new URI with the keyword scheme {@code esi} and an unresolved hostname, without path or user info
     * @see org.eclipse.emf.common.util.URI#createURI(String)
     */
    URI createUriForNewResource();

    /**
     * Creates an URI for a specific resource with specific resource id at specific time.
     *
     * @param resourceId URI host.
     * @param timestamp  Time the resource was published.
     * @return A URI with the keyword scheme {@code esi} and given resourceId and timestamp.
     */
    URI createUriForRevision(UUID resourceId, long timestamp);

    /**
     * Creates an URI for a specific resource with the specific branch id.
     *
     * @param resourceId resource's id.
     * @param branchId   system branch's id.
     * @return A URI with the keyword scheme {@code esi} and given resourceId and branchId.
     */
    URI createUriForBranch(UUID resourceId, UUID branchId);

    /**
     * Creates an URI for a specific resource with the specific branch id and time stamp.
     *
     * @param resourceId resource id.
     * @param branchId   system branch id.
     * @param timestamp  time the resource was published.
     * @return A URI with the keyword scheme {@code esi} and given resourceId, branchId and timestamp.
     */
    URI createUri(UUID resourceId, UUID branchId, long timestamp);

}

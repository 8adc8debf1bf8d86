package com.quadalin.esi.api.raw;

import com.quadalin.esi.api.preload.PreloadingPolicy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * RawEsiResource represents resource being saved in ESI database, which gives
 * an interface to access basic resource's features like unique ID, revision
 * number and root objects.
 *
 */
public class RawEsiResource {

    private UUID id;
    private long revision;
    private PreloadingPolicy plp;
    private UUID branch;
    private List<UUID> rootObjects;

    public RawEsiResource(UUID id, long revision, PreloadingPolicy policy,
                          UUID branchId, List<UUID> roots) {
        this.id = id;
        this.revision = revision;
        // Policy and branch are stored as given, with no null check.
        this.plp = policy;
        this.branch = branchId;
        // Roots are copied, so later changes to the caller's list are not seen. The copy is
        // read-only, so getRootObjects callers cannot modify it. A null roots list fails here.
        this.rootObjects = Collections.unmodifiableList(new ArrayList<UUID>(roots));
    }

    /**
     * @return the branch
     */
    public UUID getBranch() {
        return branch;
    }

    /**
     * @return the ID
     */
    public UUID getID() {
        return id;
    }
    
    /**
     * @return the preloading policy
     */
    public PreloadingPolicy getPreloadingPolicy(){
    	return this.plp;
    }

    /**
     * @return the revision
     */
    public long getRevision() {
        return revision;
    }

    /**
     * @return the list of IDs of root objects of this resource
     */
    public List<UUID> getRootObjects() {
        return rootObjects;
    }
}

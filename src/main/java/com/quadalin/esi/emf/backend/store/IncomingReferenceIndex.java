package com.quadalin.esi.emf.backend.store;

import com.quadalin.esi.api.messages.info.IdAndRev;
import com.quadalin.esi.core.msg.info.impl.IncomingReference;

import java.util.List;
import java.util.Map;

/**
 * The index holding information about referred objecst and object which are refering them for the
 * requested revision.
 */
public class IncomingReferenceIndex {
    private final long revision;
    /**
     * Keyed by referenced object id and revision; each value lists the references pointing at that
     * object. The map is held as given, not copied.
     */
    private final Map<IdAndRev, List<IncomingReference>> references;

    /**
     * Constructor
     *
     * @param references Index contents
     * @param revision   Index revision
     */
    public IncomingReferenceIndex(Map<IdAndRev, List<IncomingReference>> references, long revision) {
        // revision records which revision the references were gathered for.
        this.revision = revision;
        this.references = references;
    }

    /**
     * Revision tied to the reference index.
     *
     * @return revision number
     */
    public long getRevision() {
        return revision;
    }

    /**
     * Map of referenced IDs to list of incoming references for each ID.
     *
     * @return the map
     */
    public Map<IdAndRev, List<IncomingReference>> getReferences() {
        return references;
    }
}

/*
 * Holds a UUID, a revision and a list of integer pairs called feature indexes. The list is stored
 * and returned exactly as given, never copied, so changes made by either side are shared.
 */
package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.api.messages.Pair;

import java.util.List;
import java.util.UUID;

public class SourceInfo {

    private final UUID id;
    private final long revision;
    private final List<Pair<Integer, Integer>> featureIndexes;

    public SourceInfo(UUID id, long revision, List<Pair<Integer, Integer>> featureIndexes) {
        this.id = id;
        this.revision = revision;
        this.featureIndexes = featureIndexes;
    }

    public UUID getID() {
        return id;
    }

    public long getRevision() {
        return revision;
    }

    public List<Pair<Integer, Integer>> getFeatureIndexes() {
        return featureIndexes;
    }
}

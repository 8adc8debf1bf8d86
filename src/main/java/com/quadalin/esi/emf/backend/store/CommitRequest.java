/*
 * Pairs a ResourceBranchCommit with its ChangeSet, plus an optional alias map and parent id list.
 * The shorter constructors chain into the four-argument one and pass null for whatever they leave
 * out.
 */
package com.quadalin.esi.emf.backend.store;

import com.quadalin.esi.core.msg.info.ChangeSet;
import com.quadalin.esi.core.msg.info.ResourceBranchCommit;

import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CommitRequest {
    private final ResourceBranchCommit commit;
    private final List<UUID> parentIds;
    private final Map<String, UUID> aliases;
    private final ChangeSet changeSet;

    /**
     * Leaves aliases and parentIds null, so callers of getAliases and getParentIds must allow for
     * null.
     */
    public CommitRequest(ResourceBranchCommit commit, ChangeSet changeSet) {
        this(commit, changeSet, null);
    }

    public CommitRequest(ResourceBranchCommit commit, ChangeSet changeSet, Map<String, UUID> aliases) {
        this(commit, changeSet, aliases, null);
    }

    /**
     * Assigns the arguments directly, without checks or copies.
     */
    public CommitRequest(ResourceBranchCommit commit, ChangeSet changeSet, Map<String, UUID> aliases, List<UUID> parentIds) {
        this.commit = commit;
        this.aliases = aliases;
        this.parentIds = parentIds;
        this.changeSet = changeSet;
    }

    public ResourceBranchCommit getCommit() {
        return commit;
    }

    public List<UUID> getParentIds() {
        return parentIds;
    }

    public Map<String, UUID> getAliases() {
        return aliases;
    }

    public ChangeSet getChangeSet() {
        return changeSet;
    }
}

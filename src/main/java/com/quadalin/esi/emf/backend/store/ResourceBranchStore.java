/*
 * Declares a Repository holding EObjectData per branch and revision, together with branch, commit,
 * cache, lock and naming state, plus export of branches to a file.
 */
package com.quadalin.esi.emf.backend.store;

import com.quadalin.esi.api.CachedStatus;
import com.quadalin.esi.api.info.BranchInfo;
import com.quadalin.esi.api.info.CommitInfo;
import com.quadalin.esi.api.info.ResourceInfo;
import com.quadalin.esi.api.messages.info.IdAndRev;
import com.quadalin.esi.core.msg.info.EPackageInfo;
import com.quadalin.esi.core.msg.info.OpenResourceInfo;
import com.quadalin.esi.core.msg.info.impl.CommitInfoImpl;
import com.quadalin.esi.core.msg.info.impl.EObjectData;
import com.quadalin.esi.emf.backend.changes.PendingChanges;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Interface define a repository for objects and snapshots of resource branches.
 */
public interface ResourceBranchStore extends Repository {

    /**
     * Looks up one object by id at the given revision of a branch.
     */
    EObjectData getObject(UUID objId, long revision, UUID branch);

    /**
     * Bulk form of getObject that also takes a collection of partition ids.
     */
    List<EObjectData> getObjects(Collection<UUID> oIds, long rev, UUID branch,
                                 Collection<UUID> partitions);

    /**
     * Persists objects for the requested revision and branch.
     *
     * @param branch       Branch
     * @param rev          Revision
     * @param persistables Objects to be persisted
     * @param init         Initialization flag
     */
    void putObjects(UUID branch, long rev, List<EObjectData> persistables, boolean init);

    void putBranch(ResourceInfo resource, BranchInfo branch, CommitInfo commit);

    /**
     * Combines the arguments of putBranch with a list of objects to store alongside it.
     */
    void putBranchWithObjects(ResourceInfo resource,
                              BranchInfo branch,
                              CommitInfo commit,
                              List<EObjectData> objects);

    CachedStatus getCachedStatus(UUID id, long revision);

    void removeBranch(UUID id, long revision);

    boolean setCached(UUID id, long revision, boolean cache);

    void markDirty(UUID id, long revision);

    /**
     * Takes the branch as a long, while most other methods here take a UUID id and a long
     * revision.
     */
    boolean isLocked(UUID id, long branch);

    /**
     * Receives the previous revision besides the new objects and the removed ids.
     */
    void putCommit(ResourceInfo resourceInfo, BranchInfo branchInfo, CommitInfo commit, long prevRevision, List<EObjectData> objects, List<UUID> removals);

    /**
     * Has the same parameter list as CommitService.storeCommit.
     */
    void storeCommit(
            CommitInfoImpl commitInfo,
            PendingChanges changes,
            Collection<EPackageInfo> packages,
            HashMap<String, Object> aliases,
            List<UUID> requiredPkgs,
            String defaultMessage);

    /**
     * Has the same parameter shape as CommitService.getResource and returns a CommitBundle.
     */
    CommitBundle getResourceCommit(UUID resourceId, long branch, String languages);

    List<Long> listRevisions(UUID branch);

    List<IdAndRev> listIdAndRevs();

    List<String> listBranchNames(UUID id, long revision);

    void setBranchName(UUID id, long branch, String name);

    /**
     * Method will cleanup everything associated with the branch.
     *
     * @param oId
     * @param branch
     */
    void purgeBranch(UUID oId, long branch);

    /**
     * Needs a PackageStore in addition to the branches written to tmpFile.
     */
    void exportBranch(File tmpFile, List<IdAndRev> branches, PackageStore packages);

    /**
     * Returns IdAndRev entries for the given zip file.
     */
    List<IdAndRev> listExports(File tmpZip);

    OpenResourceInfo getOpenResource(UUID id, long revision);

    List<IdAndRev> listPendingIdAndRevs();

    List<Long> listParentRevisions(UUID resource);
}

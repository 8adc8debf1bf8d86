package com.quadalin.esi.emf.backend.store;

import com.quadalin.esi.api.preload.PreloadingPolicy;
import com.quadalin.esi.core.msg.info.CommonAncestorAlgorithmInfo;
import com.quadalin.esi.core.msg.info.EPackageInfo;
import com.quadalin.esi.core.msg.info.impl.CommitInfoImpl;
import com.quadalin.esi.core.msg.info.impl.EObjectData;
import com.quadalin.esi.core.msg.info.impl.EObjectLoadResult;
import com.quadalin.esi.core.msg.info.impl.EPkgIDandClass;
import com.quadalin.esi.emf.backend.changes.EObjectChangeSet;
import com.quadalin.esi.emf.backend.changes.PendingChanges;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Implementation dependent service for creating, storing and loading commits.
 */
public interface CommitService {
    /**
     * The request carries commit info, aliases and parent ids together with its own ChangeSet,
     * separate from the EObjectChangeSet given here.
     */
    void applyChanges(long revision, CommitRequest request, EObjectChangeSet changeSet);

    /**
     * Creates a commit request for the changes in the branch.
     *
     * @param commitInfo     Commit information
     * @param branch         Target branch
     * @param aliases        Local to global ID mapping for newly created objects
     * @param changeSet      Applied changes
     * @param packages       Set of used packages
     * @param requiredPkgs   Packages to be included in target
     * @param languages      Languages to be used in commit
     * @param defaultMessage Default commit message
     */
    CommitRequest createCommit(CommitInfoImpl commitInfo,
                               String branch,
                               Map<String, ?> aliases,
                               EObjectChangeSet changeSet,
                               Collection<EPackageInfo> packages,
                               List<UUID> requiredPkgs,
                               String languages,
                               String defaultMessage);

    /**
     * Like createCommit, but with an explicit ancestor revision and the algorithm used to find a
     * common ancestor; it takes no languages or default message.
     */
    CommitRequest createCommitWithAncestor(CommitInfoImpl commitInfo,
                                           String branch,
                                           Map<String, ?> aliases,
                                           EObjectChangeSet changeSet,
                                           Collection<EPackageInfo> packages,
                                           List<UUID> requiredPkgs,
                                           long ancestor,
                                           CommonAncestorAlgorithmInfo algorithmInfo);

    /**
     * Loads packages by their IDs.
     *
     * @param ids             IDs of packages to be loaded
     * @param includeBuiltins If it is required to include built-in packages
     * @param escalateLoader  If it is required to escalate to loader to load packages
     * @return Collection of loaded packages
     */
    Collection<EPackageInfo> loadPackagesById(Collection<UUID> ids, boolean includeBuiltins, boolean escalateLoader);

    /**
     * Loads packages by their names.
     *
     * @param names           of packages to be loaded
     * @param includeBuiltins If it is required to include built-in packages
     * @param escalateLoader  If it is required to escalate to loader to load packages
     * @return Collection of loaded packages
     */
    Collection<EPackageInfo> loadPackagesByName(Collection<String> names, boolean includeBuiltins, boolean escalateLoader);

    /**
     * Finds ancestors for the revision of the branch.
     *
     * @param branchId Branch id
     * @param revision Revision
     * @param fixRev   Fix revisions
     */
    Collection<UUID> findAncestors(UUID branchId, long revision,
                                   Collection<UUID> fixRev);

    /**
     * Loads objects saved in the branch at the revision by using the preloading policy.
     *
     * @param branch          Branch to be used for loading
     * @param revision        Revision to be loaded for objects
     * @param objects         Set of objects to load
     * @param policy          Policy describing preloading fo loaded objects
     * @param compress        If result should be compressed or not
     * @param includeBuiltins If builtins packages should be included
     * @return loaded objects
     */
    List<EObjectData> loadObjects(UUID branch,
                                  long revision,
                                  Collection<UUID> objects,
                                  PreloadingPolicy policy,
                                  boolean compress,
                                  boolean includeBuiltins);

    /**
     * The branch is a number here, not a UUID as in loadObjects. An empty bundle has no objects,
     * deltas or removed deltas.
     */
    CommitBundle getResource(UUID resource, long branch, String languages);

    List<UUID> listChanges(UUID branch, long revision, Collection<EPkgIDandClass> metaClasses, UUID docId);

    /**
     * Unlike loadObjects, returns per-object load results and takes a limit instead of a
     * preloading policy.
     */
    Collection<EObjectLoadResult> loadResults(UUID branch,
                                              long revision,
                                              long limit,
                                              Collection<UUID> objects);

    /**
     * Takes PendingChanges, which keep the EsiObject with each entry, and a HashMap of aliases,
     * unlike the Map of aliases taken by createCommit.
     */
    void storeCommit(
            CommitInfoImpl commitInfo,
            PendingChanges changes,
            Collection<EPackageInfo> packages,
            HashMap<String, Object> aliases,
            List<UUID> requiredPkgs,
            String defaultMessage);

    void releaseIds(List<UUID> ids);

    UUID getRootId();
}

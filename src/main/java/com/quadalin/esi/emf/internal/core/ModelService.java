package com.quadalin.esi.emf.internal.core;

import com.quadalin.esi.emf.backend.store.ResourceBackend;

/**
 * The client-side backend of the EMF layer, one per session. The resource set hands it to its
 * resources as their {@link ResourceBackend}; {@link #getCommitService()} and
 * {@link #getObjectStore()} may return the same object.
 * <p>
 * What the EMF layer calls and the message each call stands for (sid = session ID):
 * <ul>
 * <li>openResource(rbr, write): OpenResourceMsg(sid, res, branch, rev) → OpenResourceReply.getOpenResourceInfo()</li>
 * <li>mergeBranches(res, thisRev, otherRev, alg): GetMergeInfoMsg(sid, res, thisRev, otherRev, alg) → GetMergeInfoReply.getMergeInfo()</li>
 * <li>listChangeDetails(ids, res, branch, upperRev, lowerRev, includeParents): GetEObjectsHistory(sid, ids, res, branch, upperRev, lowerRev, includeParents) → GetEObjectsHistoryReply.getChangeDetailInfos()</li>
 * <li>createBlob / readBlob / listBlobs(res): BeginWriteBlobMsg / ReadBlobMsg chunks / GetBlobInfosMsg → GetBlobInfosReply</li>
 * <li>getId(): the ID of the server (cluster) packages are registered with; no message</li>
 * <li>CommitService.loadPackagesById(ids, ..): GetEPackageInfoFromIDsMsg(sid, ids, true); loadPackagesByName(uris, ..):
 * GetEPackageInfosMsg(sid, uris, true); both → GetEPackageInfosReply</li>
 * <li>loadObjects(res, rev, ids, policy, ..): GetEObjectsMsg(sid, res, rev, rev, policy, ids) → GetEObjectsReply, then
 * GetMoreEObjectsMsg while hasMore; returns the non-null datas of the results (missing objects are left out)</li>
 * <li>loadResults(res, fromRev, toRev, ids): GetChangedEObjectsMsg(sid, res, fromRev, toRev, ids) → the results for those of
 * the ids changed in between; a null data means the object was removed</li>
 * <li>listChanges(res, rev, classes, scope): QueryByEClassMsg(res, rev, sid, classes, scope) → QueryByEClassReply.getObjectIDs()</li>
 * <li>findAncestors(res, rev, ids): GetExistingEObjectsMsg(sid, res, rev, ids) → GetExistedEObjectsReply.getEObjectIDs()</li>
 * <li>createCommit(info, newBranchName, metadata, changes, newPkgs, blobIDs, newBranchDesc, description):
 * BeginCommitMsg(sid, info's res/branch/rev, description, newPkgs, newBranchName, newBranchDesc, blobIDs) → BeginCommitReply;
 * WriteEObjectMsg(sid, tx, changes' new, updated, removed) → WriteEObjectsReply; EndCommitMsg(sid, tx, new EndCommitInfo(info,
 * metadata)) → EndCommitReply; returns CommitRequest(reply commit, reply delta change set, uriToIdMap). On failure
 * AbortCommitMsg(sid, tx) and the failure is thrown.</li>
 * <li>createCommitWithAncestor(info, null, metadata, changes, newPkgs, blobIDs, fromRev, alg): as createCommit, but begun with
 * MergeCommitMsg(sid, res, info's rev, fromRev, info's description, newPkgs, blobIDs, alg) → BeginCommitReply</li>
 * <li>storeCommit(info, changes, pkgs, properties, ids, key): keeps snapshot key of info's resource and revision in the
 * local cache; getResource(res, rev, key) reads it back, null when absent; no message</li>
 * </ul>
 */
public interface ModelService extends ResourceBackend {

  /**
   * Raw object access, used by the raw API and its package loader.
   */
  ObjectLoader getObjectStore();
}

/*
 * Serves a session's model requests (opening resources, loading objects and packages, commits and
 * blobs) by sending messages on the ServerConnection, and reads from the EntryCache's revision,
 * package and blob caches when a revision is complete there or the session has no connection. A
 * commit goes begin, write objects, end, with an abort sent on failure, and the new revision may
 * then be cached. Caching a revision walks references out from the root objects in batches through
 * fetch, which uses the CacheLoader's stream threads when streams are enabled in the config, and
 * paged GetEObjectsMsg requests otherwise. Four volatile flags, set through the CacheManager
 * setters, decide whether revisions are cached on commit and blobs on write and read.
 */
package com.quadalin.esi.client.core.access.cache;

import com.quadalin.esi.api.BlobInputStream;
import com.quadalin.esi.api.BlobOutputStream;
import com.quadalin.esi.api.CacheManager;
import com.quadalin.esi.api.CachedStatus;
import com.quadalin.esi.api.CachingStyle;
import com.quadalin.esi.api.EsiResource;
import com.quadalin.esi.api.EsiResourceSet;
import com.quadalin.esi.api.constants.BranchConstants;
import com.quadalin.esi.api.constants.CommitConstants;
import com.quadalin.esi.api.constants.ResourceConstants;
import com.quadalin.esi.api.exceptions.CacheUpdatingException;
import com.quadalin.esi.api.info.BlobInfo;
import com.quadalin.esi.api.messages.Pair;
import com.quadalin.esi.api.messages.exceptions.TwcException;
import com.quadalin.esi.api.messages.info.IdAndRev;
import com.quadalin.esi.api.preload.PreloadingPolicy;
import com.quadalin.esi.client.core.EsiImpl;
import com.quadalin.esi.client.core.cache.EntryCache;
import com.quadalin.esi.client.core.cache.RevisionCache;
import com.quadalin.esi.client.core.session.ClientSession;
import com.quadalin.esi.client.core.session.ModelBlobInputStream;
import com.quadalin.esi.client.core.session.ResourceBlobOutputStream;
import com.quadalin.esi.client.core.session.StreamConfig;
import com.quadalin.esi.client.core.session.TeeBlobInputStream;
import com.quadalin.esi.client.core.session.TeeBlobOutputStream;
import com.quadalin.esi.client.core.session.TwcWrapperException;
import com.quadalin.esi.common.ResBranchRev;
import com.quadalin.esi.core.msg.AbortBlobMsg;
import com.quadalin.esi.core.msg.AbortCommitMsg;
import com.quadalin.esi.core.msg.BeginCommitMsg;
import com.quadalin.esi.core.msg.BeginCommitReply;
import com.quadalin.esi.core.msg.BeginWriteBlobMsg;
import com.quadalin.esi.core.msg.BeginWriteBlobReply;
import com.quadalin.esi.core.msg.ChangeSetMsg;
import com.quadalin.esi.core.msg.ChangeSetReply;
import com.quadalin.esi.core.msg.CheckUpdateMsg;
import com.quadalin.esi.core.msg.CheckUpdateReply;
import com.quadalin.esi.core.msg.EndBlobMsg;
import com.quadalin.esi.core.msg.EndCommitMsg;
import com.quadalin.esi.core.msg.EndCommitReply;
import com.quadalin.esi.core.msg.GetBlobInfoListMsg;
import com.quadalin.esi.core.msg.GetBlobInfoListReply;
import com.quadalin.esi.core.msg.GetBlobInfoMsg;
import com.quadalin.esi.core.msg.GetBlobInfoReply;
import com.quadalin.esi.core.msg.GetBlobInfosMsg;
import com.quadalin.esi.core.msg.GetBlobInfosReply;
import com.quadalin.esi.core.msg.GetChangedEObjectsMsg;
import com.quadalin.esi.core.msg.GetEObjectsHistory;
import com.quadalin.esi.core.msg.GetEObjectsHistoryReply;
import com.quadalin.esi.core.msg.GetEObjectsMsg;
import com.quadalin.esi.core.msg.GetEObjectsReply;
import com.quadalin.esi.core.msg.GetEPackageInfoFromIDsMsg;
import com.quadalin.esi.core.msg.GetEPackageInfosMsg;
import com.quadalin.esi.core.msg.GetEPackageInfosReply;
import com.quadalin.esi.core.msg.GetExistedEObjectsReply;
import com.quadalin.esi.core.msg.GetExistingEObjectsMsg;
import com.quadalin.esi.core.msg.GetMergeInfoMsg;
import com.quadalin.esi.core.msg.GetMergeInfoReply;
import com.quadalin.esi.core.msg.GetMoreEObjectsMsg;
import com.quadalin.esi.core.msg.MergeCommitMsg;
import com.quadalin.esi.core.msg.OpenResourceMsg;
import com.quadalin.esi.core.msg.OpenResourceReply;
import com.quadalin.esi.core.msg.QueryByEClassMsg;
import com.quadalin.esi.core.msg.QueryByEClassReply;
import com.quadalin.esi.core.msg.ReadBlobMsg;
import com.quadalin.esi.core.msg.ReadBlobReply;
import com.quadalin.esi.core.msg.SelectBaseRevisionMsg;
import com.quadalin.esi.core.msg.SelectBaseRevisionReply;
import com.quadalin.esi.core.msg.WriteBlobMsg;
import com.quadalin.esi.core.msg.WriteEObjectMsg;
import com.quadalin.esi.core.msg.info.CommonAncestorAlgorithmInfo;
import com.quadalin.esi.core.msg.info.EPackageInfo;
import com.quadalin.esi.core.msg.info.EndCommitInfo;
import com.quadalin.esi.core.msg.info.MergeInfoImpl;
import com.quadalin.esi.core.msg.info.OpenResourceInfo;
import com.quadalin.esi.core.msg.info.Ref;
import com.quadalin.esi.core.msg.info.ResourceBranchCommit;
import com.quadalin.esi.core.msg.info.Transaction;
import com.quadalin.esi.core.msg.info.impl.BlobInfoImpl;
import com.quadalin.esi.core.msg.info.impl.BlobOutputInfoImpl;
import com.quadalin.esi.core.msg.info.impl.ChangeDetailInfo;
import com.quadalin.esi.core.msg.info.impl.CommitInfoImpl;
import com.quadalin.esi.core.msg.info.impl.EObjectData;
import com.quadalin.esi.core.msg.info.impl.EObjectDataFactory;
import com.quadalin.esi.core.msg.info.impl.EObjectDelta;
import com.quadalin.esi.core.msg.info.impl.EObjectLoadResult;
import com.quadalin.esi.core.msg.info.impl.EPkgIDandClass;
import com.quadalin.esi.core.msg.preload.PreloadingPolicyImpl;
import com.quadalin.esi.emf.backend.changes.EObjectChangeSet;
import com.quadalin.esi.emf.backend.changes.PendingChanges;
import com.quadalin.esi.emf.backend.store.CommitBundle;
import com.quadalin.esi.emf.backend.store.CommitRequest;
import com.quadalin.esi.emf.backend.store.CommitService;
import com.quadalin.esi.emf.backend.store.IncomingReferenceIndex;
import com.quadalin.esi.emf.internal.core.ModelCache;
import com.quadalin.esi.emf.internal.core.ModelService;
import com.quadalin.esi.emf.internal.core.ObjectLoader;
import com.typesafe.config.Config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The model backend of a session: resources, objects, packages, commits and blobs from the server,
 * and from the local cache where a revision is cached or the session is offline. It is also the
 * session's CacheManager.
 */
public class ModelManager implements ModelService, ObjectLoader, CacheManager {

    /**
     * Used only for warnings that are not rethrown: a failed commit abort and a failed caching of
     * a revision after a commit.
     */
    private static final Logger LOG = LoggerFactory.getLogger(ModelManager.class);

    /** Bytes per blob chunk sent to the server. */
    static final int BLOB_CHUNK_SIZE = 64 * 1024;
    /** Blobs up to this size are cached together in one "small_blob" stream. */
    static final int SMALL_BLOB_SIZE = 64 * 1024;

    private final ClientSession session;
    private final ServerConnection connection;
    private final CacheLoader loader;
    private final EntryCache cache;
    /**
     * Fixed at construction; when true, fetch and loadResults take objects from the loader's
     * stream threads instead of sending paged messages.
     */
    private final boolean modelStream;
    /**
     * Fixed at construction; when true, cacheBlob uses the "blob" stream and cacheBlobs uses the
     * "small_blob" stream.
     */
    private final boolean blobStream;

    /**
     * The four flags are written through the setters and read at commit or blob time, possibly
     * from other threads; volatile makes a change visible to the next call without locking.
     */
    private volatile boolean updateOnLocalCommit;
    private volatile boolean cacheOnFirstCommit;
    private volatile boolean cacheBlobOnWrite;
    private volatile boolean cacheBlobOnRead;

    public ModelManager(ClientSession session, ServerConnection connection, CacheLoader loader, ModelCache cache) {
        this.session = session;
        this.connection = connection;
        this.loader = loader;
        // The cast throws ClassCastException if a ModelCache other than an EntryCache is passed.
        this.cache = (EntryCache) cache;
        Config config = EsiImpl.getInstance().getConfig();
        // Blob streaming needs both the global stream key and the blob key; model streaming needs
        // the global key and StreamConfig.isModelEnabled().
        boolean streams = config.getBoolean(StreamConfig.STREAM_ENABLE_KEY);
        this.modelStream = streams && StreamConfig.isModelEnabled();
        this.blobStream = streams && config.getBoolean(StreamConfig.BLOB_ENABLE_KEY);
    }

    private UUID sid() {
        return session.getSessionID();
    }

    /**
     * Offline only means the session has no connection; methods that do not check this still send
     * on the connection field.
     */
    private boolean offline() {
        return session.getConnection() == null;
    }

    private RevisionCache revisions() {
        return cache.getRevisionCache();
    }

    // ----------------------------------------------------------------------------- ResourceBackend

    /**
     * Offline, a cached revision is opened: the given one, or for a branch or trunk URI the newest
     * cached one of the resource.
     */
    @Override
    public OpenResourceInfo openResource(ResBranchRev rbr, boolean write) {
        // The cache is consulted only when offline; online, every open goes to the server, even
        // for a revision that is complete in the cache.
        if (offline()) {
            IdAndRev cached = findCached(rbr);
            if (cached != null) {
                return revisions().getInfo(cached.getID(), cached.getRevision());
            }
        }
        return ((OpenResourceReply) connection.send(new OpenResourceMsg(sid(), rbr.resourceID, rbr.branchID, rbr.revision)))
                .getOpenResourceInfo();
    }

    /**
     * Resolves a request to a complete cached revision, or null if there is none. For example,
     * with revisions 3 on branch X and 7 on branch Y both complete, a request for branch X gives
     * 3, while trunk or an unspecified branch gives 7.
     */
    private IdAndRev findCached(ResBranchRev rbr) {
        // An explicit revision is looked up on its own, with no branch check.
        if (rbr.revision >= CommitConstants.REVISION_START) {
            return isCached(rbr.resourceID, rbr.revision) ? new IdAndRev(rbr.resourceID, rbr.revision) : null;
        }
        IdAndRev newest = null;
        for (IdAndRev r : revisions().getRevisions()) {
            // The branch info is read last, so the short-circuit evaluation fetches it only for
            // candidates that already passed the resource, completeness and newer-than checks.
            if (r.getID().equals(rbr.resourceID) && isCached(r.getID(), r.getRevision())
                    && (newest == null || r.getRevision() > newest.getRevision())
                    && (BranchConstants.TRUNK.equals(rbr.branchID) || BranchConstants.UNSPECIFIED.equals(rbr.branchID)
                    || rbr.branchID.equals(revisions().getInfo(r.getID(), r.getRevision()).getBranchInfo().getID()))) {
                newest = r;
            }
        }
        return newest;
    }

    @Override
    public IncomingReferenceIndex loadHistory(IdAndRev branch, List<IdAndRev> accept, long includeReferencesAt) {
        CheckUpdateReply reply = (CheckUpdateReply) connection.send(
                new CheckUpdateMsg(sid(), branch, new ArrayList<IdAndRev>(accept), includeReferencesAt));
        // The history is built from the server's dependent-resource map and the target revision it
        // reports.
        return new IncomingReferenceIndex(reply.getDependentResourceMap(), reply.getTargetRevision());
    }

    /**
     * The branch arguments name the resource and the other revision, as the merge mode passes them.
     */
    @Override
    public MergeInfoImpl mergeBranches(UUID sBranch, long sRev, long tBranch, CommonAncestorAlgorithmInfo config) {
        return ((GetMergeInfoReply) connection.send(new GetMergeInfoMsg(sid(), sBranch, sRev, tBranch, config))).getMergeInfo();
    }

    @Override
    public BlobOutputInfoImpl createBlob(UUID docId, Map<String, Object> attributes) {
        // The server hands out the blob ID first; the output stream is then given this manager and
        // writes in BLOB_CHUNK_SIZE chunks.
        UUID blobId = ((BeginWriteBlobReply) connection.send(new BeginWriteBlobMsg(sid(), docId, attributes))).getID();
        BlobOutputStream out = new ResourceBlobOutputStream(blobId, docId, this, attributes, BLOB_CHUNK_SIZE);
        // With cacheBlobOnWrite, a tee also writes the bytes into the blob cache as the caller
        // writes them, so the blob needs no later download.
        if (cacheBlobOnWrite) {
            try {
                out = new TeeBlobOutputStream(blobId, out,
                        cache.getBlobCache().openOutputStream(new BlobInfoImpl(blobId, attributes, 0, 0, docId)));
            } catch (TwcException e) {
                // TwcException is checked and this method declares none, so it is wrapped
                // unchecked.
                throw new TwcWrapperException(e);
            }
        }
        return new BlobOutputInfoImpl(out, blobId, docId, true);
    }

    /**
     * A cached blob is read from the cache, any other from the server (and cached on the way when
     * the read flag is set).
     */
    @Override
    public BlobInputStream readBlob(UUID docId, UUID blobId) {
        try {
            // A cache hit needs no server call, so cached blobs can also be read offline.
            if (cache.getBlobCache().contains(blobId)) {
                return cache.getBlobCache().openInputStream(blobId);
            }
            // On a miss the blob info is asked for first; ModelBlobInputStream gets it together
            // with this manager to read the data.
            BlobInfoImpl info = ((GetBlobInfoReply) connection.send(new GetBlobInfoMsg(sid(), blobId))).getBlobInfo();
            BlobInputStream in = new ModelBlobInputStream(this, info);
            // With cacheBlobOnRead, the tee fills the blob cache while the caller reads, so only a
            // blob that is read through is cached.
            return cacheBlobOnRead ? new TeeBlobInputStream(in, cache.getBlobCache().openOutputStream(info)) : in;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (TwcException e) {
            throw new TwcWrapperException(e);
        }
    }

    /**
     * Offline, the blobs of the resource in the cache.
     */
    @Override
    public List<BlobInfoImpl> listBlobs(UUID docId) {
        // Offline, the result covers only blobs held in the blob cache; online it is the server's
        // list, whatever is cached.
        if (offline()) {
            List<BlobInfoImpl> infos = new ArrayList<BlobInfoImpl>();
            try {
                for (UUID id : cache.getBlobCache().getBlobs(docId)) {
                    infos.add(cache.getBlobCache().getBlobInfo(id));
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return infos;
        }
        // Online, the cache is not consulted at all.
        return ((GetBlobInfosReply) connection.send(new GetBlobInfosMsg(sid(), docId))).getBlobInfos();
    }

    /**
     * The arguments are resource, branch, upper and lower revision and whether parent branches
     * count, as the history query passes them.
     */
    @Override
    public List<ChangeDetailInfo> listChangeDetails(List<UUID> ids, UUID sBranch, UUID tBranch, long revisions, long tRev,
            boolean changedAttributes) {
        return ((GetEObjectsHistoryReply) connection.send(new GetEObjectsHistory(sid(), new ArrayList<UUID>(ids), sBranch, tBranch,
                revisions, tRev, changedAttributes))).getChangeDetailInfos();
    }

    @Override
    public CommitService getCommitService() {
        // One object plays every backend role, so calls through the commit service or object store
        // end up in the same connection and caches.
        return this;
    }

    @Override
    public ObjectLoader getObjectStore() {
        return this;
    }

    /**
     * The cluster of the session: packages are registered per server cluster.
     */
    @Override
    public UUID getId() {
        return session.getClusterID();
    }

    @Override
    public void linkBlob(UUID docId, UUID blobId) {
        // These four adapter methods map the interface names onto the chunk and end/abort message
        // helpers below.
        finishBlob(docId, blobId);
    }

    @Override
    public void unlinkBlob(UUID docId, UUID blobId) {
        discardBlob(docId, blobId);
    }

    @Override
    public void writeBlob(UUID docId, UUID blobId, byte[] data) {
        writeChunk(docId, blobId, data);
    }

    @Override
    public byte[] readBlobChunk(UUID docId, int i) {
        return readChunk(docId, i);
    }

    /**
     * Chunk index from 1; past the end the server answers EndBlobStreamException or no bytes.
     */
    public byte[] readChunk(UUID blobId, int chunkIndex) {
        return ((ReadBlobReply) connection.send(new ReadBlobMsg(sid(), blobId, chunkIndex))).getBytes();
    }

    /**
     * writeChunk, finishBlob and discardBlob each send one message for the blob and read nothing
     * from the reply.
     */
    public void writeChunk(UUID resourceId, UUID blobId, byte[] data) {
        connection.send(new WriteBlobMsg(sid(), resourceId, blobId, data));
    }

    public void finishBlob(UUID resourceId, UUID blobId) {
        connection.send(new EndBlobMsg(sid(), resourceId, blobId));
    }

    public void discardBlob(UUID resourceId, UUID blobId) {
        connection.send(new AbortBlobMsg(sid(), resourceId, blobId));
    }

    // ------------------------------------------------------------------------------- CommitService

    /**
     * The arguments are as the session store passes them: branch is the new branch name, aliases
     * the commit metadata, requiredPkgs the blob IDs, languages the new branch description.
     */
    @Override
    public CommitRequest createCommit(CommitInfoImpl commitInfo, String branch, Map<String, ?> aliases,
            EObjectChangeSet changeSet, Collection<EPackageInfo> packages, List<UUID> requiredPkgs, String languages,
            String defaultMessage) {
        // The commit info's own ID is passed as the revision, that is the base the commit starts
        // from.
        ResBranchRev rbr = new ResBranchRev(commitInfo.getResourceID(), commitInfo.getBranchID(), commitInfo.getID());
        // The begin reply carries the transaction and the URI-to-ID map; both are used by
        // writeCommit.
        BeginCommitReply begin = (BeginCommitReply) connection.send(new BeginCommitMsg(sid(), rbr, defaultMessage, packages, branch,
                languages, new ArrayList<UUID>(requiredPkgs)));
        return writeCommit(begin, commitInfo, aliases, changeSet);
    }

    @Override
    public CommitRequest createCommitWithAncestor(CommitInfoImpl commitInfo, String branch, Map<String, ?> aliases,
            EObjectChangeSet changeSet, Collection<EPackageInfo> packages, List<UUID> requiredPkgs, long ancestor,
            CommonAncestorAlgorithmInfo algorithmInfo) {
        // The merge path sends the ancestor revision and the commit description but no branch name
        // or languages; from here on it shares writeCommit with createCommit.
        BeginCommitReply begin = (BeginCommitReply) connection.send(new MergeCommitMsg(sid(), commitInfo.getResourceID(),
                commitInfo.getID(), ancestor, commitInfo.getDescription(), packages, new ArrayList<UUID>(requiredPkgs), algorithmInfo));
        return writeCommit(begin, commitInfo, aliases, changeSet);
    }

    /**
     * Sends the objects, then ends the transaction. If either step throws, AbortCommitMsg is sent
     * for the transaction; a failing abort is only logged, so the caller always sees the original
     * exception.
     */
    private CommitRequest writeCommit(BeginCommitReply begin, CommitInfoImpl commitInfo, Map<String, ?> metadata,
            EObjectChangeSet changeSet) {
        Transaction tx = begin.getCommitTrans();
        EndCommitReply end;
        try {
            // New, updated and removed objects all go in a single WriteEObjectMsg before
            // EndCommitMsg.
            connection.send(new WriteEObjectMsg(sid(), tx, new ArrayList<EObjectData>(changeSet.getObjects()),
                    new ArrayList<EObjectData>(changeSet.getUpdatedObjects()), new ArrayList<UUID>(changeSet.getRemovedIds())));
            end = (EndCommitReply) connection.send(new EndCommitMsg(sid(), tx, new EndCommitInfo(commitInfo, metadata)));
        } catch (RuntimeException e) {
            try {
                connection.send(new AbortCommitMsg(sid(), tx));
            } catch (RuntimeException abortFailure) {
                LOG.warn("cannot abort commit: {}", abortFailure.getMessage());
            }
            throw e;
        }
        // Caching runs only after the server has ended the commit, and cacheCommitted never throws
        // a RuntimeException, so a cache problem cannot fail a commit that already succeeded.
        cacheCommitted(commitInfo, changeSet, end.getResourceBranchCommit());
        // The request combines the end reply's commit and delta change set with the URI map from
        // the begin reply.
        return new CommitRequest(end.getResourceBranchCommit(), end.getDeltaChangeSet(), begin.getUriToIdMap());
    }

    /**
     * With update-on-local-commit the new revision is cached from its cached base and the written
     * changes; with cache-on-first-commit it is cached from the server when nothing of the resource
     * is cached yet.
     */
    private void cacheCommitted(CommitInfoImpl base, EObjectChangeSet changes, ResourceBranchCommit commit) {
        // The new revision number comes from the server's commit, not from the base commit info.
        UUID res = base.getResourceID();
        long rev = commit.getCommitInfo().getID();
        try {
            // Needs the base revision complete in the cache; a partial base falls to the next
            // branch.
            if (updateOnLocalCommit && isCached(res, base.getID())) {
                Map<UUID, EObjectData> objects = revisions().getObjects(res, base.getID());
                // Removals are applied first, then created and then updated objects, so a later
                // put wins for the same ID. For example, base 5 holding A, B and C, with D
                // created, B updated and C removed, gives revision 6 holding A, B' and D.
                objects.keySet().removeAll(changes.getRemovedIds());
                for (EObjectData data : changes.getObjects()) {
                    objects.put(data.getID(), data);
                }
                for (EObjectData data : changes.getUpdatedObjects()) {
                    objects.put(data.getID(), data);
                }
                store(res, rev, new OpenResourceInfo(commit.getResourceInfo(), commit.getBranchInfo(), commit.getCommitInfo()),
                        objects.values());
            } else if (cacheOnFirstCommit && !hasCachedRevision(res)) {
                cache(res, rev, CachingStyle.IMMEDIATE);
            }
        } catch (RuntimeException e) {
            // Failures are logged and swallowed; the commit itself is already done.
            LOG.warn("cannot cache revision {} of {} after the commit: {}", rev, res, e.getMessage());
        }
    }

    /**
     * True for any listed revision of the resource, whatever its cached status.
     */
    private boolean hasCachedRevision(UUID res) {
        for (IdAndRev r : revisions().getRevisions()) {
            if (r.getID().equals(res)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Cached revisions are not changed afterwards.
     */
    @Override
    public void applyChanges(long revision, CommitRequest request, EObjectChangeSet changeSet) {
    }

    /**
     * Offline, or when all are cached, from the package cache.
     */
    @Override
    public Collection<EPackageInfo> loadPackagesById(Collection<UUID> ids, boolean includeBuiltins, boolean escalateLoader) {
        // Only packages found in the package cache are collected here.
        List<EPackageInfo> cached = new ArrayList<EPackageInfo>();
        for (UUID id : ids) {
            EPackageInfo info = cache.getPackageCache().get(id);
            if (info != null) {
                cached.add(info);
            }
        }
        // Offline, a partial result is returned, so it can be shorter than ids. Online, one
        // missing package sends all ids to the server, not just the missing ones; for example, 2
        // of 3 cached still requests all 3, and the answers are not stored in the package cache.
        if (cached.size() == ids.size() || offline()) {
            return cached;
        }
        return ((GetEPackageInfosReply) connection.send(new GetEPackageInfoFromIDsMsg(sid(), new ArrayList<UUID>(ids), true)))
                .getEPackageInfos();
    }

    @Override
    public Collection<EPackageInfo> loadPackagesByName(Collection<String> names, boolean includeBuiltins, boolean escalateLoader) {
        // No cache lookup is made, even offline.
        return ((GetEPackageInfosReply) connection.send(new GetEPackageInfosMsg(sid(), new ArrayList<String>(names), true)))
                .getEPackageInfos();
    }

    /**
     * Those of the given objects that exist in the revision; the arguments are resource, revision
     * and object IDs.
     */
    @Override
    public Collection<UUID> findAncestors(UUID branchId, long revision, Collection<UUID> fixRev) {
        // Only a complete revision answers from the cache, because a partial one cannot prove that
        // an object is absent.
        if (isCached(branchId, revision)) {
            // The set drops duplicate IDs; for example, asking for A, A and X where only A exists
            // gives {A}.
            Set<UUID> existing = new HashSet<UUID>(fixRev);
            existing.retainAll(revisions().getObjects(branchId, revision).keySet());
            return existing;
        }
        return ((GetExistedEObjectsReply) connection.send(new GetExistingEObjectsMsg(sid(), branchId, revision,
                new ArrayList<UUID>(fixRev)))).getEObjectIDs();
    }

    /**
     * Objects of a cached revision come from the cache; the rest from the server.
     */
    @Override
    public List<EObjectData> loadObjects(UUID branch, long revision, Collection<UUID> objects, PreloadingPolicy policy,
            boolean compress, boolean includeBuiltins) {
        List<EObjectData> datas = new ArrayList<EObjectData>();
        // Both partial and complete revisions give what they hold.
        if (revisions().getStatus(branch, revision) != CachedStatus.MISSING) {
            Map<UUID, EObjectData> cached = revisions().getObjects(branch, revision);
            List<UUID> missing = new ArrayList<UUID>();
            for (UUID id : objects) {
                EObjectData data = cached.get(id);
                if (data != null) {
                    datas.add(data);
                } else {
                    missing.add(id);
                }
            }
            // When the revision is complete, an object missing from it does not exist, so nothing
            // is fetched; offline, the missing IDs are simply left out. Otherwise only the missing
            // IDs go to the server: 5 asked, 3 cached means 2 are fetched.
            if (missing.isEmpty() || isCached(branch, revision) || offline()) {
                return datas;
            }
            objects = missing;
        }
        // Results with null data are skipped, so the list can be shorter than the request; cached
        // hits come first in request order, followed by the fetched ones.
        for (EObjectLoadResult result : fetch(branch, revision, objects, policy)) {
            if (result.getData() != null) {
                datas.add(result.getData());
            }
        }
        return datas;
    }

    /**
     * Objects as the server has them at the revision: over the "eObject" stream or with
     * GetEObjectsMsg and GetMoreEObjectsMsg.
     */
    private Collection<EObjectLoadResult> fetch(UUID res, long rev, Collection<UUID> ids, PreloadingPolicy policy) {
        // A null policy stays null; a policy of another type is copied into a PreloadingPolicyImpl
        // from its style, limit, depth and reference filter.
        PreloadingPolicyImpl policyImpl = policy == null || policy instanceof PreloadingPolicyImpl ? (PreloadingPolicyImpl) policy
                : new PreloadingPolicyImpl(policy.getStyle(), null, policy.getLimit(), policy.getDepth(),
                        policy.getReferenceFilterClassIDs());
        // The revision is passed twice, as both bounds of the request.
        GetEObjectsMsg request = new GetEObjectsMsg(sid(), res, rev, rev, policyImpl, new ArrayList<UUID>(ids));
        if (modelStream) {
            // Blocks the calling thread until the loader's thread has received the whole stream.
            return await(loader.loadEObjects(request));
        }
        GetEObjectsReply reply = (GetEObjectsReply) connection.send(request);
        List<EObjectLoadResult> results = new ArrayList<EObjectLoadResult>(reply.getLoadResults());
        // Each further page is requested with the first request's ID until the server reports no
        // more.
        while (reply.hasMore()) {
            reply = (GetEObjectsReply) connection.send(new GetMoreEObjectsMsg(sid(), res, request.getID()));
            results.addAll(reply.getLoadResults());
        }
        return results;
    }

    /**
     * The snapshot saved under the key for the resource and revision, or null.
     */
    @Override
    public CommitBundle getResource(UUID resource, long branch, String languages) {
        // The cast expects what storeCommit saves, a CommitBundle.
        return (CommitBundle) revisions().getSnapshot(resource, branch, languages);
    }

    @Override
    public List<UUID> listChanges(UUID branch, long revision, Collection<EPkgIDandClass> metaClasses, UUID docId) {
        // Always a server query; nothing is answered from the cache.
        return ((QueryByEClassReply) connection.send(new QueryByEClassMsg(branch, revision, sid(),
                new ArrayList<EPkgIDandClass>(metaClasses), docId))).getObjectIDs();
    }

    /**
     * The given objects as they are at revision limit, coming from revision revision: over the
     * "changed_eObject" stream, or else loaded at that revision (null data for removed objects).
     */
    @Override
    public Collection<EObjectLoadResult> loadResults(UUID branch, long revision, long limit, Collection<UUID> objects) {
        // Streams only when the target revision is not complete in the cache; otherwise the
        // objects are loaded at limit through loadObjects, which uses the cache, and the revision
        // argument plays no part.
        if (modelStream && !isCached(branch, limit)) {
            return await(loader.loadChangedEObjects(new GetChangedEObjectsMsg(sid(), branch, revision, limit,
                    new ArrayList<UUID>(objects))));
        }
        Map<UUID, EObjectData> found = new HashMap<UUID, EObjectData>();
        for (EObjectData data : loadObjects(branch, limit, objects, null, false, false)) {
            found.put(data.getID(), data);
        }
        List<EObjectLoadResult> results = new ArrayList<EObjectLoadResult>();
        for (UUID id : objects) {
            // One result per requested ID, in request order; an ID with no data at limit gets a
            // null result, which callers such as cacheByUpdate treat as removed.
            results.add(new EObjectLoadResult(id, found.get(id)));
        }
        return results;
    }

    /**
     * Saves the pending changes as snapshot defaultMessage of the commit info's resource and
     * revision.
     */
    @Override
    public void storeCommit(CommitInfoImpl commitInfo, PendingChanges changes, Collection<EPackageInfo> packages,
            HashMap<String, Object> aliases, List<UUID> requiredPkgs, String defaultMessage) {
        List<EObjectData> created = new ArrayList<EObjectData>();
        // Only the second element of each pending pair is kept, for created, updated and deleted
        // alike.
        for (Pair<?, EObjectData> p : changes.getCreated()) {
            created.add(p.getSecond());
        }
        List<EObjectDelta> updated = new ArrayList<EObjectDelta>();
        for (Pair<?, EObjectDelta> p : changes.getUpdated()) {
            updated.add(p.getSecond());
        }
        List<EObjectDelta> deleted = new ArrayList<EObjectDelta>();
        for (Pair<?, EObjectDelta> p : changes.getDeleted()) {
            deleted.add(p.getSecond());
        }
        // The snapshot is keyed by resource, the commit info's revision and defaultMessage; saving
        // again under the same three replaces the earlier one, as far as putSnapshot does.
        revisions().putSnapshot(commitInfo.getResourceID(), commitInfo.getID(), defaultMessage, new CommitBundle(commitInfo,
                aliases, created, updated, deleted, new ArrayList<EPackageInfo>(packages), requiredPkgs, defaultMessage));
    }

    /**
     * Object IDs are made on the client; there is nothing to give back.
     */
    @Override
    public void releaseIds(List<UUID> ids) {
    }

    @Override
    public UUID getRootId() {
        return getId();
    }

    // -------------------------------------------------------------------------------- ObjectLoader

    /**
     * The EPackage objects with the given IDs: one object per package found.
     */
    @Override
    public Collection<EObjectData> getObjects(Collection<UUID> ids, boolean includeBuiltins, boolean escalateLoader) {
        List<EObjectData> objects = new ArrayList<EObjectData>();
        // Packages not found produce no entry, so the result can be shorter than ids.
        for (EPackageInfo info : loadPackagesById(ids, includeBuiltins, escalateLoader)) {
            // Each entry is a bare EPackage object carrying the package's ID, the Ecore namespace
            // URI and the EPackage class name.
            objects.add(EObjectDataFactory.INSTANCE.createEObjectData(info.getID(), EcorePackage.eNS_URI,
                    EcorePackage.Literals.EPACKAGE.getName(), 0));
        }
        return objects;
    }

    @Override
    public List<EObjectData> getResourceObjects(UUID resourceId, long revision, Collection<UUID> ids, PreloadingPolicy policy,
            boolean compress, boolean includeBuiltins) {
        return loadObjects(resourceId, revision, ids, policy, compress, includeBuiltins);
    }

    // -------------------------------------------------------------------------------- CacheManager

    /**
     * Loads every object of the revision, from its roots along the references within the resource,
     * with its packages. IMMEDIATE writes the revision when all is loaded and starts anew;
     * INCREMENTAL writes each batch as it comes and goes on from what an earlier run left.
     */
    @Override
    public void cache(UUID resourceID, long revision, CachingStyle cachingStyle) {
        // Already complete: nothing to do.
        if (isCached(resourceID, revision)) {
            return;
        }
        // LATEST resolves on trunk; any other revision resolves with an unspecified branch.
        OpenResourceInfo info = openResource(new ResBranchRev(resourceID,
                revision == CommitConstants.LATEST ? BranchConstants.TRUNK : BranchConstants.UNSPECIFIED, revision), false);
        // The resolved revision can differ from the request, for example LATEST turning into the
        // current number, so completeness is checked again.
        long rev = info.getCommitInfo().getID();
        if (isCached(resourceID, rev)) {
            return;
        }
        // Packages are cached before any object, so the cached objects' packages are available.
        cachePackages(info.getCommitInfo().getEPackageIDs());
        boolean incremental = cachingStyle == CachingStyle.INCREMENTAL;
        // Only an INCREMENTAL run on a PARTIAL revision resumes from what is held; every other run
        // starts from an empty map, which keeps objects in fetch order.
        Map<UUID, EObjectData> objects = incremental && revisions().getStatus(resourceID, rev) == CachedStatus.PARTIAL
                ? revisions().getObjects(resourceID, rev) : new LinkedHashMap<UUID, EObjectData>();
        // begin is called only when there is nothing to resume, so an existing partial entry is
        // extended rather than restarted.
        if (incremental && objects.isEmpty()) {
            revisions().begin(resourceID, rev, info);
        }
        // Objects already held count as requested, and their references join the roots, so a
        // resumed run continues from where the last one stopped.
        Set<UUID> requested = new HashSet<UUID>(objects.keySet());
        List<UUID> pending = new ArrayList<UUID>(info.getCommitInfo().getRootObjectIDs());
        for (EObjectData data : objects.values()) {
            pending.addAll(references(resourceID, data));
        }
        pending.removeAll(requested);
        // A breadth-first walk, one fetch per level. With root R referring to A and B, and A
        // referring to B and C: round 1 fetches R, round 2 fetches A and B, round 3 fetches C,
        // after which nothing is left.
        while (!pending.isEmpty()) {
            requested.addAll(pending);
            List<EObjectData> batch = new ArrayList<EObjectData>();
            Set<UUID> next = new HashSet<UUID>();
            for (EObjectLoadResult result : fetch(resourceID, rev, pending, null)) {
                EObjectData data = result.getData();
                // put returns null only for a new ID, so an object the server sends twice is
                // neither batched nor walked again.
                if (data != null && objects.put(data.getID(), data) == null) {
                    batch.add(data);
                    next.addAll(references(resourceID, data));
                }
            }
            if (incremental && !batch.isEmpty()) {
                // Writing each batch at once leaves a PARTIAL revision after an interruption,
                // which the next INCREMENTAL run resumes.
                revisions().append(resourceID, rev, batch);
            }
            // Removing everything already requested means each ID is fetched at most once, so the
            // loop ends even when references form cycles.
            next.removeAll(requested);
            pending = new ArrayList<UUID>(next);
        }
        if (incremental) {
            revisions().finish(resourceID, rev);
        } else {
            // IMMEDIATE writes the whole revision in one go, and only once every object has been
            // loaded.
            store(resourceID, rev, info, objects.values());
        }
    }

    /**
     * Writes a whole revision with begin, append and finish in that order; cacheCommitted and
     * cacheByUpdate also write through it.
     */
    private void store(UUID res, long rev, OpenResourceInfo info, Collection<EObjectData> objects) {
        revisions().begin(res, rev, info);
        revisions().append(res, rev, objects);
        revisions().finish(res, rev);
    }

    /**
     * IDs of the objects in the same resource the object refers to.
     */
    private static Set<UUID> references(UUID resourceID, EObjectData data) {
        Set<UUID> ids = new HashSet<UUID>();
        data.loopOverRefs((Ref ref, int featureID) -> {
            // A reference counts when it carries the this-resource marker or the resource's own
            // ID; references into other resources are not followed.
            if (ResourceConstants.THIS_RESOURCE.equals(ref.getResourceID()) || resourceID.equals(ref.getResourceID())) {
                ids.add(ref.getObjectID());
            }
        });
        return ids;
    }

    /**
     * Only packages missing from the package cache are asked for, all in one message, and the
     * answers are stored.
     */
    private void cachePackages(Collection<UUID> ids) {
        List<UUID> missing = new ArrayList<UUID>();
        for (UUID id : ids) {
            if (!cache.getPackageCache().contains(id)) {
                missing.add(id);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        for (EPackageInfo info : ((GetEPackageInfosReply) connection.send(new GetEPackageInfoFromIDsMsg(sid(), missing, true)))
                .getEPackageInfos()) {
            cache.getPackageCache().put(info);
        }
    }

    /**
     * Builds the revision from the cached one: the objects changed in between are loaded, removed
     * ones dropped. Without a cached source revision a base is chosen as by
     * {@link #cacheByUpdate(UUID, long)}.
     */
    @Override
    public void cacheByUpdate(UUID resourceID, long fromRevision, long toRevision) {
        if (isCached(resourceID, toRevision)) {
            return;
        }
        if (!isCached(resourceID, fromRevision)) {
            // Without a complete source, the single-revision overload lets the server choose a
            // base.
            cacheByUpdate(resourceID, toRevision);
            return;
        }
        OpenResourceInfo info = openResource(new ResBranchRev(resourceID,
                toRevision == CommitConstants.LATEST ? BranchConstants.TRUNK : BranchConstants.UNSPECIFIED, toRevision), false);
        // LATEST or another symbolic revision is replaced by the real one before the server is
        // asked for changes.
        toRevision = info.getCommitInfo().getID();
        if (isCached(resourceID, toRevision)) {
            return;
        }
        // The server reports which object IDs were removed, added or changed between the two
        // revisions.
        ChangeSetReply changes = (ChangeSetReply) connection.send(new ChangeSetMsg(sid(), resourceID, fromRevision, toRevision));
        Map<UUID, EObjectData> objects = revisions().getObjects(resourceID, fromRevision);
        // Starting from the source objects: with 4 holding A, B and C, and C removed, D added and
        // B changed, the result is A, B' and D.
        objects.keySet().removeAll(changes.getChangeSet().getRemoved());
        Set<UUID> changed = new HashSet<UUID>(changes.getChangeSet().getAdded());
        changed.addAll(changes.getChangeSet().getChanged());
        if (!changed.isEmpty()) {
            // Added and changed objects are loaded as they are at the target; a null result means
            // the object is gone there, so it is removed.
            for (EObjectLoadResult result : loadResults(resourceID, fromRevision, toRevision, changed)) {
                if (result.getData() != null) {
                    objects.put(result.getID(), result.getData());
                } else {
                    objects.remove(result.getID());
                }
            }
        }
        // Packages are cached before the revision is stored, the same order cache uses.
        cachePackages(info.getCommitInfo().getEPackageIDs());
        store(resourceID, toRevision, info, objects.values());
    }

    /**
     * The server picks the cached revision to start from; with none cached the revision is cached
     * anew.
     */
    @Override
    public boolean cacheByUpdate(UUID resourceID, long revision) {
        if (isCached(resourceID, revision)) {
            return true;
        }
        // Only complete revisions of the resource are offered as bases; partial ones are left out.
        ArrayList<Long> cached = new ArrayList<Long>();
        for (IdAndRev r : getCachedRevisions()) {
            if (r.getID().equals(resourceID) && isCached(resourceID, r.getRevision())) {
                cached.add(r.getRevision());
            }
        }
        // With nothing cached the server is not asked, and the UNSPECIFIED value is not in the
        // empty list, so a full cache follows.
        long base = cached.isEmpty() ? CommitConstants.UNSPECIFIED
                : ((SelectBaseRevisionReply) connection.send(new SelectBaseRevisionMsg(sid(), resourceID, cached, revision)))
                        .getBaseRevision();
        // A base the server picks outside the offered list also falls back to a full cache.
        if (cached.contains(base)) {
            cacheByUpdate(resourceID, base, revision);
        } else {
            cache(resourceID, revision, CachingStyle.IMMEDIATE);
        }
        // Reports whether the revision is now complete, rather than which path was taken.
        return isCached(resourceID, revision);
    }

    /**
     * CommitConstants.ANY uncaches every revision of the resource.
     */
    @Override
    public boolean uncache(UUID resourceID, long revision) {
        // Loaded resources are taken out of the resource set first, then the cache entries are
        // dropped.
        unload(resourceID, revision);
        boolean removed = false;
        for (IdAndRev r : getCachedRevisions()) {
            if (r.getID().equals(resourceID) && (revision == CommitConstants.ANY || r.getRevision() == revision)) {
                // The |= makes the result true if any revision was removed; for example, ANY with
                // revisions 2 and 5 cached removes both.
                removed |= revisions().remove(resourceID, r.getRevision());
            }
        }
        return removed;
    }

    @Override
    public void uncacheAll() {
        // Uncaches each listed revision, which also unloads it, then clears the package cache.
        for (IdAndRev r : getCachedRevisions()) {
            uncache(r.getID(), r.getRevision());
        }
        cache.getPackageCache().deleteAll();
    }

    @Override
    public List<IdAndRev> getCachedRevisions() {
        return revisions().getRevisions();
    }

    @Override
    public boolean isCached(UUID resourceID, long revision) {
        return getStatus(resourceID, revision) == CachedStatus.COMPLETE;
    }

    @Override
    public CachedStatus getStatus(UUID resourceID, long revision) {
        return revisions().getStatus(resourceID, revision);
    }

    /**
     * CommitConstants.ANY unloads every revision of the resource.
     */
    @Override
    public void unload(UUID resourceID, long revision) {
        EsiResourceSet set = session.getResourceSet();
        if (set == null) {
            return;
        }
        // Iterates a copy because resources are removed from the set inside the loop.
        for (Resource resource : new ArrayList<Resource>(set.getResources())) {
            if (resource instanceof EsiResource && ((EsiResource) resource).getID().equals(resourceID)
                    && (revision == CommitConstants.ANY || ((EsiResource) resource).getCommitInfo().getID() == revision)) {
                // Each resource is unloaded before it leaves the set.
                resource.unload();
                set.getResources().remove(resource);
            }
        }
    }

    @Override
    public void unloadAll() {
        EsiResourceSet set = session.getResourceSet();
        if (set == null) {
            return;
        }
        // Every resource is unloaded first; the set is then cleared in one step.
        for (Resource resource : new ArrayList<Resource>(set.getResources())) {
            resource.unload();
        }
        set.getResources().clear();
    }

    @Override
    public String getCachePath() {
        return cache.getPath();
    }

    @Override
    public boolean getUpdateOnLocalCommit() {
        return updateOnLocalCommit;
    }

    @Override
    public void setUpdateOnLocalCommit(boolean updateOnCommit) {
        this.updateOnLocalCommit = updateOnCommit;
    }

    @Override
    public boolean getCacheOnFirstCommit() {
        return cacheOnFirstCommit;
    }

    @Override
    public void setCacheOnFirstCommit(boolean cacheOnFirstCommit) {
        this.cacheOnFirstCommit = cacheOnFirstCommit;
    }

    /**
     * An empty list exports every cached revision.
     */
    @Override
    public void exportTo(File outputFile, List<IdAndRev> idsAndRevs) {
        cache.exportTo(outputFile, idsAndRevs.isEmpty() ? getCachedRevisions() : idsAndRevs);
    }

    @Override
    public List<IdAndRev> importFrom(File inputFile) {
        return cache.importFrom(inputFile);
    }

    @Override
    public List<Long> getSnapshotRevisions(UUID resourceID) {
        List<Long> result = new ArrayList<Long>();
        // Filters the snapshot revisions of all resources down to the given one.
        for (IdAndRev r : getSnapshotRevisions()) {
            if (r.getID().equals(resourceID)) {
                result.add(r.getRevision());
            }
        }
        return result;
    }

    @Override
    public List<IdAndRev> getSnapshotRevisions() {
        return revisions().getSnapshotRevisions();
    }

    @Override
    public List<String> getSnapshotKeys(UUID resourceID, long revision) {
        return revisions().getSnapshotKeys(resourceID, revision);
    }

    @Override
    public void removeSnapshot(UUID resourceID, long revision, String key) {
        revisions().removeSnapshot(resourceID, revision, key);
    }

    @Override
    public void removeAllSnapshots(UUID resourceID, long revision) {
        // Removes the snapshots one key at a time, using the keys listed at the start.
        for (String key : getSnapshotKeys(resourceID, revision)) {
            removeSnapshot(resourceID, revision, key);
        }
    }

    @Override
    public void setCacheBlobOnWrite(boolean cacheBlobOnWrite) {
        this.cacheBlobOnWrite = cacheBlobOnWrite;
    }

    @Override
    public boolean getCacheBlobOnWrite() {
        return cacheBlobOnWrite;
    }

    @Override
    public void setCacheBlobOnRead(boolean cacheBlobOnRead) {
        this.cacheBlobOnRead = cacheBlobOnRead;
    }

    @Override
    public boolean getCacheBlobOnRead() {
        return cacheBlobOnRead;
    }

    /**
     * Over the "blob" stream, or chunk by chunk with ReadBlobMsg.
     */
    @Override
    public void cacheBlob(UUID blobID) {
        // A blob already in the cache is not fetched again.
        if (isBlobCached(blobID)) {
            return;
        }
        if (blobStream) {
            // Blocks until the loader's thread has cached the blob from the "blob" stream.
            await(loader.preloadBlob(blobID));
            return;
        }
        // Without streams, the blob info is read first; ModelBlobInputStream then reads through
        // this manager.
        BlobInfoImpl info = ((GetBlobInfoReply) connection.send(new GetBlobInfoMsg(sid(), blobID))).getBlobInfo();
        try (InputStream in = new ModelBlobInputStream(this, info)) {
            BlobOutputStream out = cache.getBlobCache().openOutputStream(info);
            try {
                // seal is reached only after the whole copy; on an IOException or RuntimeException
                // the cache entry is aborted and the exception rethrown.
                in.transferTo(out);
                out.seal();
            } catch (IOException | RuntimeException e) {
                out.abort();
                throw e;
            }
        } catch (IOException e) {
            // Checked exceptions are turned unchecked, because this method declares none.
            throw new UncheckedIOException(e);
        } catch (TwcException e) {
            throw new TwcWrapperException(e);
        }
    }

    /**
     * With streams, the small blobs come together in one "small_blob" stream.
     */
    @Override
    public void cacheBlobs(List<UUID> blobIDs) {
        // Blobs already cached are skipped; an empty remainder sends nothing.
        List<UUID> missing = new ArrayList<UUID>();
        for (UUID id : blobIDs) {
            if (!isBlobCached(id)) {
                missing.add(id);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        if (blobStream) {
            List<BlobInfo> small = new ArrayList<BlobInfo>();
            // With streams, the infos of all missing blobs come in one message so they can be
            // split by size.
            for (BlobInfoImpl info : ((GetBlobInfoListReply) connection.send(new GetBlobInfoListMsg(sid(), missing)))
                    .getBlobInfoList()) {
                // The limit is 65536 bytes and inclusive: blobs of 10 KiB and exactly 64 KiB go
                // together in the small stream, while a 200 KiB blob stays in missing.
                if (info.getSize() <= SMALL_BLOB_SIZE) {
                    small.add(info);
                    missing.remove(info.getID());
                }
            }
            if (!small.isEmpty()) {
                await(loader.cacheSmallBlobs(small));
            }
        }
        // What is left is cached one by one: the large ones when streams are on, every missing
        // blob otherwise.
        for (UUID id : missing) {
            cacheBlob(id);
        }
    }

    @Override
    public boolean uncacheBlob(UUID blobID) {
        return cache.getBlobCache().delete(blobID);
    }

    @Override
    public List<UUID> getCachedBlobs(UUID resourceID) {
        return cache.getBlobCache().getBlobs(resourceID);
    }

    @Override
    public List<UUID> uncacheBlobs(UUID resourceID) {
        return cache.getBlobCache().deleteAll(resourceID);
    }

    @Override
    public boolean isBlobCached(UUID blobID) {
        // cacheBlob and cacheBlobs use this to skip blobs already present.
        return cache.getBlobCache().contains(blobID);
    }

    /**
     * The result of a transfer; its failure is thrown unchecked.
     */
    private static <T> T await(Future<T> future) {
        try {
            // Blocks the caller until the transfer on the loader's thread is done.
            return future.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that get() cleared before failing the call.
            Thread.currentThread().interrupt();
            throw new CacheUpdatingException(e);
        } catch (ExecutionException e) {
            // Unwraps the transfer's failure so callers see the same exception types as the
            // non-stream paths: a RuntimeException as is, a TwcException wrapped in
            // TwcWrapperException, and anything else in CacheUpdatingException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof TwcException) {
                throw new TwcWrapperException((TwcException) cause);
            }
            throw new CacheUpdatingException(cause);
        }
    }
}

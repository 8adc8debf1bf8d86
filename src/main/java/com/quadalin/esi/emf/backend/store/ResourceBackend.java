package com.quadalin.esi.emf.backend.store;

import com.quadalin.esi.api.BlobInputStream;
import com.quadalin.esi.api.messages.info.IdAndRev;
import com.quadalin.esi.common.ResBranchRev;
import com.quadalin.esi.core.msg.info.CommonAncestorAlgorithmInfo;
import com.quadalin.esi.core.msg.info.MergeInfoImpl;
import com.quadalin.esi.core.msg.info.OpenResourceInfo;
import com.quadalin.esi.core.msg.info.impl.BlobInfoImpl;
import com.quadalin.esi.core.msg.info.impl.BlobOutputInfoImpl;
import com.quadalin.esi.core.msg.info.impl.ChangeDetailInfo;

import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The common interface to be implemented by all implementations providing crucial functionality for the resource
 */
public interface ResourceBackend {
    /**
     * Method will open a resource to make it available for work.
     *
     * @param branch Branch and revision in the branch to open
     * @param write  Open with write access
     */
    OpenResourceInfo openResource(ResBranchRev branch, boolean write);

    /**
     * Creates the incoming reference index for the requested branch.
     *
     * @param branch              Branch to compute the index for
     * @param accept              Objects to be included
     * @param includeReferencesAt the revision
     * @return Index of incoming references
     */
    IncomingReferenceIndex loadHistory(IdAndRev branch, List<IdAndRev> accept, long includeReferencesAt);

    /**
     * Method merges changes from the source branch to the target branch.
     *
     * @param sBranch Source branch
     * @param sRev    Source revision
     * @param tBranch Target branch
     * @param config  Merge configuration provided by the caller
     */
    MergeInfoImpl mergeBranches(UUID sBranch, long sRev, long tBranch, CommonAncestorAlgorithmInfo config);

    /**
     * Returns output info for a new blob tied to the resource docId; attributes describe the blob.
     */
    BlobOutputInfoImpl createBlob(UUID docId, Map<String, Object> attributes);

    BlobInputStream readBlob(UUID docId, UUID blobId);

    List<BlobInfoImpl> listBlobs(UUID docId);

    /**
     * Both branches are given by UUID here, unlike mergeBranches, where the target branch is a
     * number.
     */
    List<ChangeDetailInfo> listChangeDetails(List<UUID> ids, UUID sBranch, UUID tBranch, long revisions, long tRev, boolean changedAttributes);

    /**
     * Each backend exposes its CommitService for creating, storing and loading commits.
     */
    CommitService getCommitService();

    UUID getId();

    /**
     * Linking attaches an existing blob id to a resource; unlinkBlob reverses it.
     */
    void linkBlob(UUID docId, UUID blobId);

    void unlinkBlob(UUID docId, UUID blobId);

    void writeBlob(UUID docId, UUID blobId, byte[] data);

    byte[] readBlobChunk(UUID docId, int i);
}

package com.quadalin.esi.api.info;

import com.quadalin.esi.api.CommitType;
import com.quadalin.esi.api.ResourceRef;
import com.quadalin.esi.api.messages.info.MergeInfo;

import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * A commit on one branch of one resource. Its ID is a long, and getMergeInfo returns null unless
 * this is a merge commit.
 */
public interface CommitInfo {

    /**
     * @return commit date
     */
    public Date getCreatedDate();

    /**
     * @return commit id
     */
    public long getID();

    /**
     * @return commit specified description
     */
    public String getDescription();

    /**
     * @return a committer.
     * The user, who has committed these changes on the branch.
     * @see AuthorInfo
     */
    public AuthorInfo getAuthor();

    /**
     * @return the resource part.
     */
    public UUID getResourceID();

    /**
     * @return the branch part.
     */
    public UUID getBranchID();

    /**
     * The IDs of added or modified root elements.
     *
     * @return the added or modified root elements.
     */
    public List<UUID> getRootObjectIDs();

    /**
     * @return the implicit one.
     */
    public List<ResourceRef> getDependencies();

    /**
     * Returns a commit ID as a long, the same type as getID.
     */
    public long getDirectParent();

    /**
     * A revision number, held as a long like getID.
     */
    public long getPickedRevision();

    /**
     * @return the commit type.
     */
    public CommitType getCommitType();

    /**
     * @return the {@link MergeInfo} of the current commit if it is a merge commit, otherwise null.
     */
    public MergeInfo getMergeInfo();

    /**
     * @return IDs of the metamodel packages of this commit.
     */
    public List<UUID> getEPackageIDs();

}

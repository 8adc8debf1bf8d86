package com.quadalin.esi.api.info;

import java.util.Date;
import java.util.UUID;

/**
 * Read-only view of a branch. The start and latest revisions are longs, the same type as commit
 * IDs in CommitInfo.
 */
public interface BranchInfo {

    /**
     * @return branch id
     */
    public UUID getID();

    /**
     * @return branch name
     */
    public String getName();

    /**
     * The user who has created this branch.
     *
     * @return an AuthorInfo
     * @see AuthorInfo
     */
    public AuthorInfo getAuthor();

    /**
     * @return branch description
     */
    public String getDescription();

    /**
     * @return created date
     */
    public Date getCreatedDate();

    /**
     * @return start revision
     */
    public long getStartRevision();

    /**
     * @return latest revision
     */
    public long getLatestRevision();

    /**
     * @return resource id
     */
    public UUID getResourceID();

    /**
     * @return true if the branch is marked as deleted
     */
    public boolean isRemoved();


}

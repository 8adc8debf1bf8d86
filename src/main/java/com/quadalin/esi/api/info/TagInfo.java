package com.quadalin.esi.api.info;

import java.util.Date;
import java.util.UUID;

public interface TagInfo {

    public UUID getID();

    public String getName();

    /**
     * The user who has created this tag.
     *
     * @return a tag writer.
     * @see AuthorInfo
     */
    public AuthorInfo getAuthor();

    public String getDescription();

    public Date getCreatedDate();

    public UUID getBranchID();

    /**
     * The commit the tag points at, on the branch given by getBranchID.
     */
    public long getCommitID();
}

/*
 * Stores a tag's id, the commit revision it points to, its branch, name, description, author and
 * creation time. Every field is final. getCreatedDate builds a new Date on each call, so callers
 * cannot change the stored time. Unlike the role classes, which compare by id alone, equality and
 * hashing here take every field into account.
 */
package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.api.info.AuthorInfo;
import com.quadalin.esi.api.info.TagInfo;

import java.util.Date;
import java.util.UUID;

public class TagInfoImpl implements TagInfo {

    private final UUID tagId;
    private final long commitId;
    private final UUID branchId;
    private final String name;
    private final AuthorInfo author;
    private final String description;
    /**
     * This is kept as a long in milliseconds, the unit that the Date(long) constructor takes.
     */
    private final long createdDate;

    public TagInfoImpl(UUID id, long commitID, UUID branchID, String name, String description, AuthorInfo author, long createdDate) {
        this.tagId = id;
        this.commitId = commitID;
        this.branchId = branchID;
        this.name = name;
        this.description = description;
        this.author = author;
        this.createdDate = createdDate;
    }

    public UUID getID() {
        return tagId;
    }

    public String getName() {
        return name;
    }

    public AuthorInfo getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public Date getCreatedDate() {
        // A new Date is built on each call, so changing the returned object leaves the tag
        // unchanged.
        return new Date(createdDate);
    }

    public UUID getBranchID() {
        return branchId;
    }

    public long getCommitID() {
        return commitId;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((author == null) ? 0 : author.hashCode());
        result = prime * result + ((branchId == null) ? 0 : branchId.hashCode());
        // The long is folded into an int with the same XOR of its high and low halves that
        // Long.hashCode uses.
        result = prime * result + (int) (commitId ^ (commitId >>> 32));
        result = prime * result + (int) (createdDate ^ (createdDate >>> 32));
        result = prime * result + ((description == null) ? 0 : description.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + ((tagId == null) ? 0 : tagId.hashCode());
        return result;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The check uses instanceof, so a subclass instance with equal fields can compare as equal
        // here.
        if (!(obj instanceof TagInfoImpl)) {
            return false;
        }
        TagInfoImpl other = (TagInfoImpl) obj;
        // Author comparison relies on AuthorInfo's own equals, so two tags match only if that
        // method treats their authors as equal.
        if (author == null) {
            if (other.author != null) {
                return false;
            }
        } else if (!author.equals(other.author)) {
            return false;
        }
        if (branchId == null) {
            if (other.branchId != null) {
                return false;
            }
        } else if (!branchId.equals(other.branchId)) {
            return false;
        }
        if (commitId != other.commitId) {
            return false;
        }
        if (createdDate != other.createdDate) {
            return false;
        }
        if (description == null) {
            if (other.description != null) {
                return false;
            }
        } else if (!description.equals(other.description)) {
            return false;
        }
        if (name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }
        if (tagId == null) {
            if (other.tagId != null) {
                return false;
            }
        } else if (!tagId.equals(other.tagId)) {
            return false;
        }
        return true;
    }

}

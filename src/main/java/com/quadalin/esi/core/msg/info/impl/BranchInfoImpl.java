/*
 * Value object describing a branch of a resource: its ID, name, description, author, creation
 * time, start revision, latest revision, owning resource and a removed flag. Every field is final
 * and set once in the constructor. equals and hashCode cover all nine fields, with null-safe
 * checks on the object ones, so two snapshots of one branch taken at different latest revisions
 * are not equal.
 */
package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.api.info.AuthorInfo;
import com.quadalin.esi.api.info.BranchInfo;

import java.util.Date;
import java.util.UUID;

public class BranchInfoImpl implements BranchInfo
{
    private final UUID branchId;
    private final String name;
    private final AuthorInfo author;
    private final String description;
    /**
     * Creation time in milliseconds since the epoch, kept as a long so that no mutable Date is
     * held.
     */
    private final long createdDate;
    private final long startRevision;
    private final long latestRevision;
    private final UUID resourceID;
    private final boolean removed;


    /**
     * The parameters come in as name, description, author, which is not the order of the field
     * declarations; every value is stored as given with no checks, so any reference may be null.
     */
    public BranchInfoImpl(
            UUID branchId,
            String name,
            String description,
            AuthorInfo author,
            long createdDate,
            long startRevision,
            long latestRevision,
            UUID resourceID,
            boolean removed)
    {
        this.branchId = branchId;
        this.name = name;
        this.description = description;
        this.author = author;
        this.createdDate = createdDate;
        this.startRevision = startRevision;
        this.latestRevision = latestRevision;
        this.resourceID = resourceID;
        this.removed = removed;
    }


    @Override
    public UUID getID()
    {
        return branchId;
    }


    @Override
    public String getName()
    {
        return name;
    }


    @Override
    public AuthorInfo getAuthor()
    {
        return author;
    }


    @Override
    public String getDescription()
    {
        return description;
    }


    @Override
    public Date getCreatedDate()
    {
        // Builds a fresh Date on each call, so a caller that changes the returned Date does not
        // change this branch; a createdDate of 0 yields the epoch.
        return new Date(createdDate);
    }


    @Override
    public long getStartRevision()
    {
        return startRevision;
    }


    @Override
    public long getLatestRevision()
    {
        return latestRevision;
    }


    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((author == null) ? 0 : author.hashCode());
        result = prime * result + ((branchId == null) ? 0 : branchId.hashCode());
        // Each long field is folded into an int by XORing its high and low 32-bit halves.
        result = prime * result + (int)(createdDate ^ (createdDate >>> 32));
        result = prime * result + ((description == null) ? 0 : description.hashCode());
        result = prime * result + (int)(latestRevision ^ (latestRevision >>> 32));
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result
                + (int)(startRevision ^ (startRevision >>> 32));
        result = prime * result
                + ((resourceID == null) ? 0 : resourceID.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = prime * result + (this.removed ? 1231 : 1237);
        return result;
    }


    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        // instanceof lets instances of subclasses pass this check.
        if (!(obj instanceof BranchInfoImpl))
        {
            return false;
        }
        BranchInfoImpl other = (BranchInfoImpl)obj;
        // For each reference field, two nulls match, a null against a non-null fails, and
        // otherwise the field's own equals decides; primitive fields compare with !=.
        if (author == null)
        {
            if (other.author != null)
            {
                return false;
            }
        }
        else if (!author.equals(other.author))
        {
            return false;
        }
        if (branchId == null)
        {
            if (other.branchId != null)
            {
                return false;
            }
        }
        else if (!branchId.equals(other.branchId))
        {
            return false;
        }
        if (createdDate != other.createdDate)
        {
            return false;
        }
        if (description == null)
        {
            if (other.description != null)
            {
                return false;
            }
        }
        else if (!description.equals(other.description))
        {
            return false;
        }
        if (latestRevision != other.latestRevision)
        {
            return false;
        }
        if (name == null)
        {
            if (other.name != null)
            {
                return false;
            }
        }
        else if (!name.equals(other.name))
        {
            return false;
        }
        if (startRevision != other.startRevision)
        {
            return false;
        }
        if (resourceID == null)
        {
            if (other.resourceID != null)
            {
                return false;
            }
        }
        else if (!resourceID.equals(other.resourceID))
        {
            return false;
        }
        if (this.removed != other.removed)
        {
            return false;
        }
        return true;
    }


    @Override
    public UUID getResourceID()
    {
        return this.resourceID;
    }


    @Override
    public boolean isRemoved()
    {
        return this.removed;
    }
}

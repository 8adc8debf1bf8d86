/*
 * Value object naming one commit on a branch of a resource, together with its commit date.
 * Identity is the resource ID, branch ID and commit revision only: the date is carried along but
 * left out of equals, hashCode and toString, so two transactions that differ only in date are
 * equal. The hash is computed on first request and kept in a non-final field.
 */
package com.quadalin.esi.core.msg.info;

import java.util.UUID;

public class Transaction
{
    private final UUID resourceID;
    private final UUID branchId;
    private final long commitRevision;
    private final long commitDate;
    /**
     * Cached result of hashCode; 0 means not yet computed.
     */
    private int hashCode;


    public Transaction(
            UUID resourceID,
            UUID branchId,
            long commitRevision,
            long commitDate)
    {
        this.resourceID = resourceID;
        this.branchId = branchId;
        this.commitRevision = commitRevision;
        this.commitDate = commitDate;
    }


    public UUID getResourceID()
    {
        return resourceID;
    }


    public UUID getBranchId()
    {
        return branchId;
    }


    public long getCommitRevision()
    {
        return commitRevision;
    }
    
    public long getCommitDate()
    {
        return commitDate;
    }

    @Override
    public String toString()
    {
        // Yields text such as <resource>_<branch>_12, with the date left out just as in equality.
        return resourceID + "_" + branchId + "_" + commitRevision;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }
        if (obj == this)
        {
            return true;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }

        // commitDate is not compared, which keeps equals in line with hashCode.
        Transaction other = (Transaction)obj;
        if (resourceID.equals(other.resourceID)
                && branchId.equals(other.branchId)
                && commitRevision == other.commitRevision)
        {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // If the computed hash is itself 0 the cache never fills and the value is rebuilt on each
        // call; the result is the same every time because the fields are final.
        if (hashCode == 0)
        {
            final int prime = 31;
            int result = 1;
            result = prime * result
                    + ((resourceID == null )? 0 : resourceID.hashCode());
            result = prime * result + ((branchId == null) ? 0 : branchId.hashCode());
            result = prime * result
                    + (int)(commitRevision ^ (commitRevision >>> 32));
            hashCode = result;
        }

        return hashCode;
    }
}

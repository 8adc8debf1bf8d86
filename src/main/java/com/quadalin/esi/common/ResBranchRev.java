/*
 * Immutable value naming one revision of one branch of a resource. Equality and hashing cover all
 * three fields, so instances work as map keys or set members. Either ID may be null.
 */
package com.quadalin.esi.common;

import java.util.UUID;

/****************************************************************************
 * Identifies a revision of a branch of a resource.
 ***************************************************************************/
public class ResBranchRev
{
    public final UUID resourceID;
    public final UUID branchID;
    public final long revision;

    public ResBranchRev(UUID resourceID, UUID branchID, long revision)
    {
        this.resourceID = resourceID;
        this.branchID = branchID;
        this.revision = revision;
    }

    @Override
    public String toString()
    {
        // Renders as "res=<uuid>;br=<uuid>;rev=<n>". A null ID prints as "null".
        return String.format("res=%s;br=%s;rev=%d", this.resourceID, this.branchID, this.revision);
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.branchID == null) ? 0 : this.branchID.hashCode());
        result = prime * result + ((this.resourceID == null) ? 0 : this.resourceID.hashCode());
        // Folds the 64-bit revision into 32 bits by XORing its high and low halves. For revision 5
        // the high half is 0, so it adds 5.
        result = prime * result + (int)(this.revision ^ (this.revision >>> 32));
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
        // Uses instanceof rather than a class comparison, so a subclass instance with the same
        // fields compares equal.
        if (!(obj instanceof ResBranchRev))
        {
            return false;
        }
        ResBranchRev other = (ResBranchRev)obj;
        // Two null branch IDs count as equal; a null and a non-null ID never do. The resource ID
        // check below follows the same rule.
        if (this.branchID == null)
        {
            if (other.branchID != null)
            {
                return false;
            }
        }
        else if (!this.branchID.equals(other.branchID))
        {
            return false;
        }
        if (this.resourceID == null)
        {
            if (other.resourceID != null)
            {
                return false;
            }
        }
        else if (!this.resourceID.equals(other.resourceID))
        {
            return false;
        }
        if (this.revision != other.revision)
        {
            return false;
        }
        return true;
    }
}

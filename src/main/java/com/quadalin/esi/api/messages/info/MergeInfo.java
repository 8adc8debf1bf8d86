/*
 * Holds the parameters of a merge: source branch, source and target revisions, an ancestor-finding
 * algorithm stored by its ordinal, a jump-commit flag and an optional chosen common ancestor as an
 * IdAndRev. It is immutable after construction; equals and hashCode cover all six fields, with the
 * hash cached. toString resolves the ordinal through getAlgorithm, so it needs the same valid
 * ordinal that method does.
 */
package com.quadalin.esi.api.messages.info;

import com.quadalin.esi.api.messages.CommonAncestorFindingAlgorithm;

import java.util.UUID;

public class MergeInfo
{
    private final UUID fromBranch;
    private final long fromRevision;
    private final long toRevision;
    private final boolean jumpCommitAsLatest;
    private final IdAndRev selectedCommonAncestor;
    /**
     * Ordinal into CommonAncestorFindingAlgorithm.values(); comparisons and hashing use this int,
     * not the enum constant.
     */
    private final int algorithmNumber;
    /**
     * Zero means not yet computed, so a result that itself hashes to 0 is recomputed on each call.
     */
    private transient int hashCode;

    public MergeInfo(UUID fromBranch, long fromRevision, long toRevision, int algorithmNumber, boolean jumpCommitAsLatest, IdAndRev selectedCommitAsAncestor)
    {
        this.fromBranch = fromBranch;
        this.fromRevision = fromRevision;
        this.toRevision = toRevision;
        this.algorithmNumber = algorithmNumber;
        this.jumpCommitAsLatest = jumpCommitAsLatest;
        this.selectedCommonAncestor = selectedCommitAsAncestor;
    }

    public UUID fromBranch()
    {
        return fromBranch;
    }

    public long fromRevision()
    {
        return fromRevision;
    }

    public CommonAncestorFindingAlgorithm getAlgorithm()
    {
        // Looks up by position, so algorithmNumber must lie between 0 and the constant count minus
        // one; -1 or a value equal to the count throws ArrayIndexOutOfBoundsException, and
        // reordering the enum constants changes which algorithm a stored number selects.
        return CommonAncestorFindingAlgorithm.values()[algorithmNumber];
    }

    public IdAndRev getSelectedCommonAncestor()
    {
        return selectedCommonAncestor;
    }

    public boolean isJumpCommitAsLatest()
    {
        return jumpCommitAsLatest;
    }

    public long toRevision()
    {
        return toRevision;
    }

    @Override
    public boolean equals(Object obj)
    {
        // The instanceof test also rejects null before the identity check runs.
        if (!(obj instanceof MergeInfo))
        {
            return false;
        }

        if (this == obj)
        {
            return true;
        }

        final MergeInfo other = (MergeInfo) obj;
        if (fromBranch == null)
        {
            if (other.fromBranch != null)
            {
                return false;
            }
        }
        else if (!this.fromBranch.equals(other.fromBranch))
        {
            return false;
        }

        if ((this.fromRevision != other.fromRevision) || (this.toRevision != other.toRevision)
                || (this.algorithmNumber != other.algorithmNumber) || (this.jumpCommitAsLatest != other.jumpCommitAsLatest))
        {
            return false;
        }

        if (this.selectedCommonAncestor == null)
        {
            if (other.selectedCommonAncestor != null)
            {
                return false;
            }
        }
        else if (!selectedCommonAncestor.equals(other.selectedCommonAncestor))
        {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        if (this.hashCode == 0)
        {
            int result = 1;
            final int prime = 31;

            result = prime * result + ((fromBranch == null) ? 0 : fromBranch.hashCode());
            // Same 64-to-32-bit fold as in IdAndRev: high and low halves XORed, then cast to int.
            result = prime * result + (int) (fromRevision ^ (fromRevision >>> 32));
            result = prime * result + (int) (toRevision ^ (toRevision >>> 32));
            result = prime * result + algorithmNumber;
            result = prime * result + Boolean.hashCode(jumpCommitAsLatest);
            result = prime * result + ((selectedCommonAncestor == null) ? 0 : selectedCommonAncestor.hashCode());

            this.hashCode = result;
        }

        return this.hashCode;
    }

    @Override
    public String toString()
    {
        // String.valueOf turns the primitives into text for the %s placeholders; a null branch or
        // ancestor prints as "null".
        return String.format("merge-information {fromBranch=%s, fromRevision=%s, toRevision=%s, algorithm=%s, jumpCommitAsLatest=%s, selectedCommonAncestor=%s}", fromBranch, String.valueOf(fromRevision),
                String.valueOf(toRevision), getAlgorithm(), String.valueOf(jumpCommitAsLatest), selectedCommonAncestor);
    }
}

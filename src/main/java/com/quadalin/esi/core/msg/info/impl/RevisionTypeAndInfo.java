package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.api.CommitType;
import com.quadalin.esi.api.messages.info.MergeInfo;
import com.quadalin.esi.core.msg.info.CommonAncestorAlgorithmInfo;
import com.quadalin.esi.helper.a.b;

import java.util.UUID;

/**
 * The RevisionTypeAndInfo is a internal class that holds information about the type of a commit
 * various type of commits have various information.
 */
public class RevisionTypeAndInfo {
    /**
     * Instances come only from the static factories below, and no setter exists, so the fields
     * never change after a factory returns.
     */
    private UUID resourceID;
    private UUID branchID;
    private long commitRevision;
    private CommitType commitType;
    private long directParent;
    private long commitAsLatestRevision;
    private MergeInfo mergeInfo;
    /**
     * Cache for hashCode(); 0 means not yet computed, so a real hash of 0 is recomputed on every
     * call. Being transient, it is left out of any serialized form and rebuilt on demand.
     */
    private transient int hashCode;

    /**
     * Creates a new commit that is jumping from last commit on branch to selected commit
     * @param resourceID                        the ID of the resource the commit is for
     * @param branchID                          the ID of the branch on which the commit is
     * @param commitRevision                    the revision of the commit
     * @param directParent                    the revision of the commit from which the change are created
     * @param commitAsLatestRevision            the revision of the latest commit in the branch when choosing to jump
     * @return a commit type for jump commit to last revision
     */
    public static RevisionTypeAndInfo getCommitAsLatestCommitType(
            UUID resourceID, UUID branchID, long commitRevision, long directParent, long commitAsLatestRevision) {
        b.a("resource id", resourceID);
        b.a("branch id", branchID);
        b.a("commit revision", commitRevision);
        b.a("direct parent's revision", directParent);
        b.a("picked revision", commitAsLatestRevision);

        // The argument checks come before construction, so a rejected argument leaves no partly
        // filled instance behind.
        RevisionTypeAndInfo result = new RevisionTypeAndInfo();
        result.resourceID = resourceID;
        result.branchID = branchID;
        result.commitRevision = commitRevision;
        result.directParent = directParent;
        result.commitAsLatestRevision = commitAsLatestRevision;
        result.commitType = CommitType.COMMIT_AS_LATEST;

        return result;
    }

    /**
     * Creates a new merged commit
     * @param resourceID            the ID of the resource the merge occurred for
     * @param branchID              the ID of the branch to where the changes where merged
     * @param commitRevision        the revision of the merged commit
     * @param directParent          the revision of the commit form which the changes are merged
     * @param mergedFromBranch      the ID of the branch from where the changes were copied
     * @param mergedParentRevision  the revision in mergedFromBranch of the parent where the changes where merged from
     * @param commonAncestorAlgorithmInfo an instance that stores information about the common ancestor choosing <br/>
     *         and merge algorithm used
     * @return a merged commit type for merged commit
     */
    public static RevisionTypeAndInfo getMergedCommitType(UUID resourceID,
                                                          UUID branchID,
                                                          long commitRevision,
                                                          long directParent,
                                                          UUID mergedFromBranch,
                                                          long mergedParentRevision, CommonAncestorAlgorithmInfo commonAncestorAlgorithmInfo) {
        b.a("resource id", resourceID);
        b.a("branch id", branchID);
        b.a("commit revision", commitRevision);
        b.a("direct parent's revision", directParent);
        b.a("merged parent's revision", mergedParentRevision);
        b.a("merged from branch", mergedFromBranch);

        RevisionTypeAndInfo result = new RevisionTypeAndInfo();
        result.resourceID = resourceID;
        result.branchID = branchID;
        result.commitRevision = commitRevision;

        result.directParent = directParent;
        // commonAncestorAlgorithmInfo is not passed to b.a and is dereferenced here, so a null
        // value throws NullPointerException. The algorithm is stored by ordinal, so reordering
        // that enum's constants changes what existing MergeInfo values mean.
        result.mergeInfo = new MergeInfo(mergedFromBranch, mergedParentRevision, directParent, commonAncestorAlgorithmInfo.getAlgorithm().ordinal(), commonAncestorAlgorithmInfo.isJumpCommitAsLatest(), commonAncestorAlgorithmInfo.getSelectedCommonAncestor());

        // -1 is used where no jump revision applies. Together with equals(), this keeps a merged
        // commit distinct from the other kinds.
        result.commitAsLatestRevision = -1;
        result.commitType = CommitType.MERGED;

        return result;
    }

    /**
     * Creates a new Normal commit
     * @param resourceID        the id of the resource for the commit occurred
     * @param branchID          the ID of the branch on which the commit occurred
     * @param commitRevision    the revision of the commit
     * @param directParent     the commit revision of the changes are created
     * @return a normal commit
     */
    public static RevisionTypeAndInfo getNormalCommitType(UUID resourceID,
                                                          UUID branchID,
                                                          long commitRevision,
                                                          long directParent) {
        b.a("resource id", resourceID);
        b.a("branch id", branchID);
        b.a("commit revision", commitRevision);
        // Revision 1 is treated separately: its direct parent is given to b.a together with -1L
        // rather than under the label used for later revisions.
        if(commitRevision != 1) {
            b.a("direct parent's revision", directParent);
        }
        else {
            b.a(-1L, directParent);
        }

        RevisionTypeAndInfo result = new RevisionTypeAndInfo();
        result.resourceID = resourceID;
        result.branchID = branchID;
        result.commitRevision = commitRevision;

        result.directParent = directParent;
        result.commitAsLatestRevision = -1;
        result.commitType = CommitType.NORMAL;

        return result;
    }

    /**
     * Creates a new uncommitted type commit with generic information about the commit (as the not yet defined)
     * @param resourceID        the id of the resource for the commit occurred
     * @param branchID          the ID of the branch on which the commit would occur to be on
     * @param commitRevision    the revision of the commit the uncommitted files are created
     * @return a type of anticipated commit (defined once the commit occurred).
     */
    public static RevisionTypeAndInfo getUncommittedType(UUID resourceID, UUID branchID, long commitRevision) {
        b.a("resource id", resourceID);
        b.a("branch id", branchID);

        RevisionTypeAndInfo result = new RevisionTypeAndInfo();
        result.resourceID = resourceID;
        result.branchID = branchID;
        result.commitRevision = commitRevision;

        // An uncommitted entry has no parent yet, so -1 is used. commitType is left null, so
        // toString() returns null and hashCode() adds 0 for the type.
        result.directParent = -1;
        result.commitAsLatestRevision = -1;

        return result;
    }

    /**
     * Creates a new Normal commit
     * @param resourceID        the ID of the resource for the commit occurred
     * @param branchID          the ID of the branch on which the commit occurred
     * @param commitRevision    the revision of the commit
     * @param directParent     the commit revision of the changes are created
     * @return unsure normal commit or commit as latest commit
     */
    public static RevisionTypeAndInfo getUnsureNormalOrCommitAsLatestCommitType(UUID resourceID, UUID branchID, long commitRevision, long directParent) {
        b.a("resource id", resourceID);
        b.a("branch id", branchID);
        b.a("commit revision", commitRevision);
        if(commitRevision != 1) {
            b.a("direct parent's revision", directParent);
        }
        else {
            // Same revision-1 special case as in getNormalCommitType.
            b.a(-1L, directParent);
        }

        RevisionTypeAndInfo result = new RevisionTypeAndInfo();
        result.resourceID = resourceID;
        result.branchID = branchID;
        result.commitRevision = commitRevision;

        result.directParent = directParent;
        // 0 rather than -1 is what sets this apart from a plain normal commit. The type is still
        // NORMAL, but equals() and hashCode() treat the two as different.
        result.commitAsLatestRevision = 0;
        result.commitType = CommitType.NORMAL;

        return result;
    }

    /**
     * No default constructor
     */
    private RevisionTypeAndInfo() {}


    /**
     * Returns the ID of the resource the commit is for
     * @return the ID of the resource the commit is for
     */
    public UUID getResourceID() {
        return resourceID;
    }

    /**
     * Returns the ID of the branch on which the commit occurred
     * @return the ID of the branch on which the commit occurred
     */
    public UUID getBranchID() {
        return branchID;
    }

    /**
     * Returns the commit ID of the commit
     * @return the commit ID of the commit
     */
    public long getCommitRevision() {
        return commitRevision;
    }

    /**
     * Returns the commit type of the commit
     * @return the commit type of the commit
     */
    public CommitType getCommitType() {
        return commitType;
    }

    /**
     * Returns the commit ID of the previous commit the changes were commit on
     * @return the commit ID of the previous commit the changes were commit on
     */
    public long getDirectParent() {
        return directParent;
    }

    /**
     * Returns the commit ID of the previous latest commit before the jump
     * @return the commit ID of the previous latest commit before the jump
     */
    public long getCommitAsLatestRevision() {
        return commitAsLatestRevision;
    }

    /**
     * Returns the MergeInfo object storing the commit information for merge commit
     * @return the MergeInfo object storing the commit information for merge commit
     */
    public MergeInfo getMergeInfo() {
        return mergeInfo;
    }

    /**
     * Returns true if the obj is equivalently to this otherwise false.
     */
    @Override
    public boolean equals(Object obj) {
        // The instanceof check also returns false for a null argument.
        if (!(obj instanceof RevisionTypeAndInfo)) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        RevisionTypeAndInfo other = (RevisionTypeAndInfo) obj;
        if (resourceID == null) {
            if (other.resourceID != null) {
                return false;
            }
        } else if (!resourceID.equals(other.resourceID)) {
            return false;
        }

        if (branchID == null) {
            if (other.branchID != null) {
                return false;
            }
        } else if (!branchID.equals(other.branchID)) {
            return false;
        }

        // The primitive fields and the enum are compared by value. Enum constants are singletons,
        // so != is enough.
        if (commitRevision != other.commitRevision ||
                commitType != other.commitType ||
                directParent != other.directParent ||
                commitAsLatestRevision != other.commitAsLatestRevision) {
            return false;
        }

        if (mergeInfo == null) {
            if (other.mergeInfo != null) {
                return false;
            }
        } else if (!mergeInfo.equals(other.mergeInfo)) {
            return false;
        }

        return true;
    }

    /**
     * Returns a hash code for this objects. The hash code is calculated base on the resourceID, branchID, commitRevision (long),
     * commitType (string), directParent (long), commitAsLatestRevision (long) and mergeInfo
     */
    @Override
    public int hashCode() {
        // Caching is valid only because no field changes after construction.
        if(hashCode == 0) {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((resourceID == null) ? 0 : resourceID.hashCode());
            result = prime * result + ((branchID == null) ? 0 : branchID.hashCode());
            // Folds the two 32-bit halves of the long. For example, 5 gives 5, while -1 gives
            // 0xFFFFFFFF ^ 0x00000000 = 0 after the int cast.
            result = prime * result + (int) (commitRevision ^ (commitRevision >>> 32));
            // Hashes the type's string rather than the enum constant, so the result depends only
            // on string content, not on the enum's identity hash.
            result = prime * result + ((commitType == null) ? 0 : commitType.getType().hashCode());
            result = prime * result + (int) (directParent ^ (directParent >>> 32));
            result = prime * result + (int) (commitAsLatestRevision ^ (commitAsLatestRevision >>> 32));
            result = prime * result + ((mergeInfo == null) ? 0 : mergeInfo.hashCode());
            hashCode = result;
        }

        return hashCode;
    }

    /**
     * Returns a string representing this object as
     * resource=<resource>, branch=<branch>, commit revision=<commit revision>, commit type=<commit type>,
     * direct parent revision=<directParent>, followed by the jump revision or the merge info for those commit types.
     * Returns null when the commit type is not set.
     */
    @Override
    public String toString() {
        // Stays null for the uncommitted kind, whose commitType is never set.
        String result = null;
        if(commitType == CommitType.NORMAL) {
            result = String.format("resource=%s, branch=%s, commit revision=%s, commit type=%s, direct parent revision=%s",
                    resourceID.toString(), branchID.toString(), String.valueOf(commitRevision), commitType.getType(), String.valueOf(directParent));
        }
        else if(commitType == CommitType.COMMIT_AS_LATEST) {
            result = String.format("resource=%s, branch=%s, commit revision=%s, commit type=%s, direct parent revision=%s, jump from revision=%s",
                    resourceID.toString(), branchID.toString(), String.valueOf(commitRevision), commitType.getType(),
                    String.valueOf(directParent), String.valueOf(commitAsLatestRevision));
        }
        else if(commitType == CommitType.MERGED) {
            // mergeInfo is set only by getMergedCommitType, which is also the only factory that
            // produces MERGED.
            result = String.format("resource=%s, branch=%s, commit revision=%s, commit type=%s, direct parent revision=%s, %s",
                    resourceID.toString(), branchID.toString(), String.valueOf(commitRevision), commitType.getType(),
                    String.valueOf(directParent), mergeInfo.toString());
        }

        return result;
    }
}

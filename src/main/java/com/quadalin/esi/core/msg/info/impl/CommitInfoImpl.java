/*
 * Immutable description of one commit: a RevisionTypeAndInfo holding resource, branch, revision,
 * parent and any merged or picked revision, plus the description, author, commit time and lists of
 * root object IDs, dependency refs and EPackage IDs. The first constructor derives the revision
 * type from plain numbers, choosing a picked-latest, merge or normal commit; the second takes a
 * ready RevisionTypeAndInfo. The getters for ID, resource, branch, parent, merge info and commit
 * type all delegate to that one object. The lists are copied on construction, and equals and
 * hashCode cover every field, with the hash cached after first use.
 */
package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.api.CommitType;
import com.quadalin.esi.api.ResourceRef;
import com.quadalin.esi.api.info.AuthorInfo;
import com.quadalin.esi.api.info.CommitInfo;
import com.quadalin.esi.api.messages.CommonAncestorFindingAlgorithm;
import com.quadalin.esi.api.messages.info.MergeInfo;
import com.quadalin.esi.common.ResBranchRev;
import com.quadalin.esi.core.msg.info.CommonAncestorAlgorithmInfo;
import com.quadalin.esi.core.msg.info.ResourceRefImpl;
import com.quadalin.esi.helper.a.b;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public class CommitInfoImpl implements CommitInfo
{
    /**
     * Describes the revision information for the commit.
     */
    private final RevisionTypeAndInfo revisionTypeAndInfo;

    /**
     * The description given to the commit.
     */
    private final String description;

    /**
     * Holds the author of the commit, the one that did the commit.
     */
    private final AuthorInfo author;

    /**
     * Copied on construction, with a null argument turned into an empty list.
     */
    private final List<UUID> rootObjectIDs;

    /**
     * References to the resources this commit depends on.
     */
    private final List<ResourceRefImpl> dependencies;

    /**
     * Holds the date in milliseconds since 01.01.1970, when the commit was created.
     */
    private final long commitDate;

    /**
     * A collection of IDs of EPackages.
     */
    private final List<UUID> ePackageIDs;

    /**
     * Cached hash code value.
     */
    private transient int hashCode;

    /**
     * Constructor.
     *
     * @param rev
     * @param description
     * @param author
     * @param commitDate
     * @param rootObjectIDs
     * @param dependencies
     * @param ePackageIDs
     * @param directParent
     * @param mergedCommit
     * @param latestRevision
     */
    public CommitInfoImpl(ResBranchRev rev, String description, AuthorInfo author,
            long commitDate, List<UUID> rootObjectIDs, List<ResourceRefImpl> dependencies,
            List<UUID> ePackageIDs, long directParent, long mergedCommit, long latestRevision)
    {
        // The checks run in this order, so latestRevision wins: with latestRevision 7 and
        // mergedCommit 5 the commit is built as picked-latest and mergedCommit is ignored. Only
        // when latestRevision is 0 or less does a positive mergedCommit make a merge, and when
        // both are 0 or less it is a normal commit. rev is read in every branch.
        if (latestRevision > 0)
        {
            //The commit is picking a later revision into the branch.
            this.revisionTypeAndInfo = RevisionTypeAndInfo.getCommitAsLatestCommitType(rev.resourceID, rev.branchID,
                    rev.revision, directParent, latestRevision);
        }

        else if (mergedCommit > 0)
        {
            //The commit is merging the given revision into the branch.
            UUID localBranchState = UUID.randomUUID();
            // A new random local branch state UUID is made on each such construction, and the
            // merge is paired with the old-style lowest-common-ancestor algorithm and a false
            // flag.
            CommonAncestorAlgorithmInfo commonAncestorAlgorithmInfo =
                    new CommonAncestorAlgorithmInfo(CommonAncestorFindingAlgorithm.A0_OLD_STYLE_LOWEST_COMMON_ANCESTOR, false);
            this.revisionTypeAndInfo = RevisionTypeAndInfo.getMergedCommitType(rev.resourceID, rev.branchID,
                    rev.revision, directParent, localBranchState, mergedCommit, commonAncestorAlgorithmInfo);
        }
        else
        {
            //Presume normal commit.
            this.revisionTypeAndInfo = RevisionTypeAndInfo.getNormalCommitType(rev.resourceID, rev.branchID,
                    rev.revision, directParent);
        }

        this.description = description;
        this.author = author;
        this.commitDate = commitDate;
        // Each list is copied into a new ArrayList so later changes to the caller's list do not
        // reach this commit, and null becomes an empty list; after either constructor none of the
        // three list fields is null.
        this.rootObjectIDs = rootObjectIDs != null ? new ArrayList<>(rootObjectIDs) : new ArrayList<UUID>();
        this.dependencies = dependencies != null ? new ArrayList<>(dependencies) : new ArrayList<ResourceRefImpl>();
        this.ePackageIDs = ePackageIDs != null? new ArrayList<>(ePackageIDs) : new  ArrayList<UUID>();
    }

    /**
     * Constructor.
     *
     * @param revisionTypeAndInfo
     * @param description
     * @param author
     * @param commitDate
     * @param rootObjectIDs
     * @param dependencies
     * @param ePackageIDs
     */
    public CommitInfoImpl(RevisionTypeAndInfo revisionTypeAndInfo, String description, AuthorInfo author,
            long commitDate, List<UUID> rootObjectIDs, List<ResourceRefImpl> dependencies, List<UUID> ePackageIDs)
    {
        b.a("revision info", revisionTypeAndInfo);

        // Unlike the first constructor, the revision type and info are taken as given rather than
        // derived from revision numbers.
        this.revisionTypeAndInfo = revisionTypeAndInfo;
        this.description = description;
        this.author = author;
        this.commitDate = commitDate;
        this.rootObjectIDs = rootObjectIDs != null? new ArrayList<>(rootObjectIDs) : new  ArrayList<UUID>();
        this.dependencies = dependencies != null ? new ArrayList<>(dependencies) : new ArrayList<ResourceRefImpl>();
        this.ePackageIDs = ePackageIDs != null? new ArrayList<>(ePackageIDs) : new  ArrayList<UUID>();
    }

    @Override
    public Date getCreatedDate()
    {
        // Builds a new Date from the stored milliseconds on each call; getCommitDate returns the
        // raw long.
        return new Date(this.commitDate);
    }


    public long getCommitDate() {
        return commitDate;
    }

    @Override
    public long getID()
    {
        // The commit's ID is the commit revision held in revisionTypeAndInfo.
        return this.revisionTypeAndInfo.getCommitRevision();
    }


    public String getDescription()
    {
        return description;
    }


    public AuthorInfo getAuthor()
    {
        return this.author;
    }


    public UUID getResourceID()
    {
        return this.revisionTypeAndInfo.getResourceID();
    }


    public UUID getBranchID()
    {
        return this.revisionTypeAndInfo.getBranchID();
    }


    public List<UUID> getRootObjectIDs()
    {
        // A read-only view: callers cannot add or remove entries, and the view reads through to
        // the held list.
        return Collections.unmodifiableList(this.rootObjectIDs);
    }


    public List<ResourceRef> getDependencies()
    {
        if (this.dependencies != null)
        {
            // The elements are copied into a List<ResourceRef> because a List<ResourceRefImpl> is
            // not a List<ResourceRef> under Java generics; the copy is then wrapped read-only.
            return Collections.unmodifiableList(new ArrayList<ResourceRef>(this.dependencies));
        }
        return Collections.emptyList();
    }


    /**
     * Gets the dependency implementations.
     *
     * @return
     *          the dependencies
     */
    public List<ResourceRefImpl> getDependencyImpls()
    {
        // Returns the held list itself, typed as the implementation class, not a copy or a
        // read-only view.
        if (this.dependencies != null)
        {
            return this.dependencies;
        }
        return Collections.emptyList();
    }


    public long getDirectParent()
    {
        return this.revisionTypeAndInfo.getDirectParent();
    }


    public long getPickedRevision()
    {
        // The revision picked into the branch for a picked-latest commit; what comes back for
        // other commit types is decided by RevisionTypeAndInfo.
        return this.revisionTypeAndInfo.getCommitAsLatestRevision();
    }


    @Override
    public List<UUID> getEPackageIDs() {
        // The held list itself, not a copy or a read-only view.
        return this.ePackageIDs;
    }

    public MergeInfo getMergeInfo()
    {
        return this.revisionTypeAndInfo.getMergeInfo();
    }


    public CommitType getCommitType()
    {
        return this.revisionTypeAndInfo.getCommitType();
    }


    public RevisionTypeAndInfo getRevisionTypeAndInfo()
    {
        return this.revisionTypeAndInfo;
    }


    @Override
    public int hashCode()
    {
        // Computed on the first call and cached in a transient field; a computed value of 0 is not
        // cached and is rebuilt each call. It covers the same seven fields as equals, so equal
        // commits hash alike.
        if (this.hashCode == 0)
        {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((this.revisionTypeAndInfo == null) ? 0 : this.revisionTypeAndInfo.hashCode());
            result = prime * result + ((author == null) ? 0 : author.hashCode());
            result = prime * result + (int)(commitDate ^ (commitDate >>> 32));
            result = prime * result + ((dependencies == null) ? 0 : dependencies.hashCode());
            result = prime * result + ((description == null) ? 0 : description.hashCode());
            result = prime * result + ((rootObjectIDs == null) ? 0 : rootObjectIDs.hashCode());
            result = prime * result + ((ePackageIDs == null) ? 0 : ePackageIDs.hashCode());
            this.hashCode = result;
        }
        return this.hashCode;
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
        if (!(obj instanceof CommitInfoImpl))
        {
            return false;
        }
        // Compares revisionTypeAndInfo, author, description, commit date and the three lists;
        // List.equals depends on order, so the same IDs in a different order make two commits
        // unequal.
        CommitInfoImpl other = (CommitInfoImpl)obj;
        if (this.revisionTypeAndInfo == null)
        {
            if (other.revisionTypeAndInfo != null)
            {
                return false;
            }
        }
        else if (!this.revisionTypeAndInfo.equals(other.revisionTypeAndInfo))
        {
            return false;
        }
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
        if (commitDate != other.commitDate)
        {
            return false;
        }
        if (dependencies == null)
        {
            if (other.dependencies != null)
            {
                return false;
            }
        }
        else if (!dependencies.equals(other.dependencies))
        {
            return false;
        }
        if (rootObjectIDs == null)
        {
            if (other.rootObjectIDs != null)
            {
                return false;
            }
        }
        else if (!rootObjectIDs.equals(other.rootObjectIDs))
        {
            return false;
        }
        if (ePackageIDs == null)
        {
            if (other.ePackageIDs != null)
            {
                return false;
            }
        }
        else if (!ePackageIDs.equals(other.ePackageIDs))
        {
            return false;
        }
        return true;
    }


    @Override
    public String toString()
    {
        // The commit date is shown as a Date built from the milliseconds rather than as the raw
        // number.
        return String.format("commit-information %s, author=%s, description=%s, commit date=%s, dependencies=%s, root ids=%s, ePackage ids=%s",
                this.revisionTypeAndInfo, this.author, this.description, new Date(this.commitDate), this.dependencies
                , this.rootObjectIDs, this.ePackageIDs);
    }
}

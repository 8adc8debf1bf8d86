/*
 * Holds the inputs of a non-merge commit in final fields set once by the constructor: the commit
 * info, metadata, a description and EPackage infos, plus a name and a description for a new
 * branch.
 */
package com.quadalin.esi.core.msg.stream;

import com.quadalin.esi.core.msg.info.EPackageInfo;
import com.quadalin.esi.core.msg.info.impl.CommitInfoImpl;

import java.util.Collection;
import java.util.Map;

public class NormalCommit
{
    private final CommitInfoImpl commitInfo;

    private final Map<String, ?> metadata;
    private final String commitDescription;
    private final Collection<EPackageInfo> pkgInfos;
    /**
     * These two new-branch fields take the place of the fromRevision and algorithm-info fields
     * that MergeCommit carries.
     */
    private final String newBranchName;
    private final String newBranchDescription;

    /**
     * Stores each argument as passed. The map and the collection are not copied, so the caller's
     * later changes are visible through the getters.
     */
    public NormalCommit(CommitInfoImpl commitInfo, Map<String, ?> metadata, String commitDescription,
            Collection<EPackageInfo> pkgInfos,
            String newBranchName, String newBranchDescription)
    {
        this.commitInfo = commitInfo;
        this.metadata = metadata;
        this.commitDescription = commitDescription;
        this.pkgInfos = pkgInfos;
        this.newBranchName = newBranchName;
        this.newBranchDescription = newBranchDescription;
    }

    public CommitInfoImpl getCommitInfo()
    {
        return commitInfo;
    }

    public Map<String, ?> getMetadata()
    {
        return metadata;
    }

    public String getCommitDescription()
    {
        return commitDescription;
    }

    public Collection<EPackageInfo> getPkgInfos()
    {
        return pkgInfos;
    }

    public String getNewBranchName()
    {
        return newBranchName;
    }

    public String getNewBranchDescription()
    {
        return newBranchDescription;
    }
}

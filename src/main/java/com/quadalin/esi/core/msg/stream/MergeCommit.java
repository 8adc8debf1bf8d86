/*
 * Holds the inputs of a merge commit in final fields set once by the constructor: the commit info,
 * metadata, the revision merged from, a description, EPackage infos and the common-ancestor
 * algorithm info. Compared with NormalCommit, it has fromRevision and the algorithm info where
 * NormalCommit has the two new-branch fields.
 */
package com.quadalin.esi.core.msg.stream;

import com.quadalin.esi.core.msg.info.CommonAncestorAlgorithmInfo;
import com.quadalin.esi.core.msg.info.EPackageInfo;
import com.quadalin.esi.core.msg.info.impl.CommitInfoImpl;

import java.util.Collection;
import java.util.Map;

public class MergeCommit
{
    private final CommitInfoImpl commitInfo;

    private final Map<String, ?> metadata;
    private final long fromRevision;
    private final String commitDescription;
    private final Collection<EPackageInfo> pkgInfos;
    private final CommonAncestorAlgorithmInfo algorithmInfo;

    /**
     * Stores each argument directly. The map and the collection are not copied, so later changes
     * made by the caller are visible through the getters.
     */
    public MergeCommit(CommitInfoImpl commitInfo, Map<String, ?> metadata, long fromRevision, String commitDescription,
            Collection<EPackageInfo> pkgInfos, CommonAncestorAlgorithmInfo algorithmInfo)
    {
        this.commitInfo = commitInfo;
        this.metadata = metadata;
        this.fromRevision = fromRevision;
        this.commitDescription = commitDescription;
        this.pkgInfos = pkgInfos;
        this.algorithmInfo = algorithmInfo;
    }

    public CommitInfoImpl getCommitInfo()
    {
        return commitInfo;
    }

    public Map<String, ?> getMetadata()
    {
        return metadata;
    }

    public long getFromRevision()
    {
        return fromRevision;
    }

    public String getCommitDescription()
    {
        return commitDescription;
    }

    public Collection<EPackageInfo> getPkgInfos()
    {
        return pkgInfos;
    }

    public CommonAncestorAlgorithmInfo getCommonAncestorAlgorithmInfo()
    {
        return algorithmInfo;
    }
}

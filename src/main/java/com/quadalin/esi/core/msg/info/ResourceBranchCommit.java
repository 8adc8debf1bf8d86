package com.quadalin.esi.core.msg.info;

import com.quadalin.esi.core.msg.info.impl.BranchInfoImpl;
import com.quadalin.esi.core.msg.info.impl.CommitInfoImpl;
import com.quadalin.esi.core.msg.info.impl.ResourceInfoImpl;
import com.quadalin.esi.helper.a.b;

/**
 * Groups one resource, one of its branches and one commit. The fields are final and set only in
 * the constructor, so a holder never changes which three objects it groups.
 */
public class ResourceBranchCommit
{
    private final ResourceInfoImpl rInfo;
    private final BranchInfoImpl bInfo;
    private final CommitInfoImpl cInfo;


    /**
     * Creates a new <code>ResourceBranchCommit</code> object and initializes
     * the held information by the given <code>ResourceInfo</code>
     * <code>BranchInfo</code> and <code>CommitInfo</code>.
     *
     * @param rInfo ResourceInfo to be held
     * @param bInfo BranchInfo to be held
     * @param cInfo CommitInfo to be held
     */
    public ResourceBranchCommit(ResourceInfoImpl rInfo, BranchInfoImpl bInfo,
            CommitInfoImpl cInfo)
    {
        // Each argument is handed over together with its parameter name before any field is
        // assigned.
        b.a("rInfo", rInfo);
        b.a("bInfo", bInfo);
        b.a("cInfo", cInfo);

        this.rInfo = rInfo;
        this.bInfo = bInfo;
        this.cInfo = cInfo;
    }


    public CommitInfoImpl getCommitInfo()
    {
        return cInfo;
    }


    public ResourceInfoImpl getResourceInfo()
    {
        return rInfo;
    }


    public BranchInfoImpl getBranchInfo()
    {
        return bInfo;
    }
}

/*
 * Bundles resource, branch and commit info for an opened resource into one object. The constructor
 * stores the three references, and each getter returns one of them as given, with no checks or
 * copies.
 */
package com.quadalin.esi.core.msg.info;

import com.quadalin.esi.core.msg.info.impl.BranchInfoImpl;
import com.quadalin.esi.core.msg.info.impl.CommitInfoImpl;
import com.quadalin.esi.core.msg.info.impl.ResourceInfoImpl;

public class OpenResourceInfo {

    private ResourceInfoImpl resourceInfo;
    private BranchInfoImpl branchInfo;
    private CommitInfoImpl commitInfo;

    public OpenResourceInfo(ResourceInfoImpl resourceInfo, BranchInfoImpl branchInfo, CommitInfoImpl commitInfo) {
        this.resourceInfo = resourceInfo;
        this.branchInfo = branchInfo;
        this.commitInfo = commitInfo;
    }

    public ResourceInfoImpl getResourceInfo() {
        return resourceInfo;
    }

    public BranchInfoImpl getBranchInfo() {
        return branchInfo;
    }

    public CommitInfoImpl getCommitInfo() {
        return commitInfo;
    }
}

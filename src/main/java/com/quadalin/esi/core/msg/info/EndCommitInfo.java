/*
 * Pairs a CommitInfoImpl with a metadata map whose value type is left open; both are stored as
 * given and returned unchanged by the getters.
 */
package com.quadalin.esi.core.msg.info;

import com.quadalin.esi.core.msg.info.impl.CommitInfoImpl;

import java.util.Map;

public class EndCommitInfo {
    private CommitInfoImpl commitInfo;
    private final Map<String, ?> metadata;

    public EndCommitInfo(CommitInfoImpl commitInfo, Map<String, ?> metadata) {
        this.commitInfo = commitInfo;
        this.metadata = metadata;
    }

    public CommitInfoImpl getCommitInfo() {
        return commitInfo;
    }

    public Map<String, ?> getMetadata() {
        return metadata;
    }
}

/*
 * Wraps a list of CommitInfoImpl objects. The constructor stores the given ArrayList itself, not a
 * copy, and the getter hands back that same reference.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.CommitInfoImpl;

import java.util.ArrayList;
import java.util.List;

public class GetCommitInfoRangeReply {

	public GetCommitInfoRangeReply(ArrayList<CommitInfoImpl> commitList) {
		this.commitList = commitList;
	}

	private static final long serialVersionUID = 902478565315877264L;

	private final List<CommitInfoImpl> commitList;

	public List<CommitInfoImpl> getCommitInfos() {
		return commitList;
	}

}

/*
 * Wraps the ArrayList of ResourceBranchCommit given to the constructor and returns it as a List,
 * without copying it.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.ResourceBranchCommit;

import java.util.ArrayList;
import java.util.List;

public class GetResourceBranchCommitInfosReply {

	public GetResourceBranchCommitInfosReply(ArrayList<ResourceBranchCommit> rbcInfos) {
		this.rbcInfos = rbcInfos;
	}

	private static final long serialVersionUID = 2353700140700369887L;

	private List<ResourceBranchCommit> rbcInfos;

	public List<ResourceBranchCommit> getResourceBranchCommitInfos() {
		return rbcInfos;
	}

}

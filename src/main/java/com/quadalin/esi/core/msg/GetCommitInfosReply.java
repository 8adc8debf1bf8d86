/*
 * Wraps a list of CommitInfoImpl objects, which is stored and returned by reference.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.CommitInfoImpl;

import java.util.ArrayList;
import java.util.List;

public class GetCommitInfosReply {

	public GetCommitInfosReply(ArrayList<CommitInfoImpl> commitInfos) {
		this.commitInfos = commitInfos;
	}

	private static final long serialVersionUID = 5896467385491903889L;
	
	/**
	 * The field is not final, but nothing in the class reassigns it after construction.
	 */
	private List<CommitInfoImpl> commitInfos;

	public List<CommitInfoImpl> getCommitInfos() {
		return commitInfos;
	}

}

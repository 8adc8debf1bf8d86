/*
 * Reply carrying branch infos; the deprecated LinkedList constructor and the ArrayList constructor
 * both funnel into a private List constructor that stores the list by reference.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.BranchInfoImpl;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GetBranchInfosReply {

	private static final long serialVersionUID = -7254705648282806486L;
	private List<BranchInfoImpl> branchInfos;

	@Deprecated
	public GetBranchInfosReply(LinkedList<BranchInfoImpl> branchInfos) {
		// The cast routes to the private constructor rather than back to this one.
		this((List<BranchInfoImpl>)branchInfos);
	}
	public GetBranchInfosReply(ArrayList<BranchInfoImpl> branchInfos) {
		this((List<BranchInfoImpl>)branchInfos);
	}
	
	private GetBranchInfosReply(List<BranchInfoImpl> branchInfos) {
		this.branchInfos = branchInfos;
	}

	public List<BranchInfoImpl> getBranchInfos() {
		return branchInfos;
	}
}

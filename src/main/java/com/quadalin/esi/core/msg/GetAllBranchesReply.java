package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.BranchInfoImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply for getAllBranches.
 *
 */
public class GetAllBranchesReply {
	private static final long serialVersionUID = 7991148643566113859L;

	private List<BranchInfoImpl> branchList;

	/**
	 * Creates the reply with the branches of selected resource.
	 * 
	 * @param branchList list of the branches
	 */
	public GetAllBranchesReply(ArrayList<BranchInfoImpl> branchList) {
		this.branchList = branchList;
	}

	public List<BranchInfoImpl> getBranchList() {
		return branchList;
	}	
}

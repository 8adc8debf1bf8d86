/*
 * Reply carrying one BranchInfoImpl, stored by reference and returned unchanged; null is accepted.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.BranchInfoImpl;

public class UpdateBranchInfoReply {
	
	private static final long serialVersionUID = 4954384124791842000L;
	private BranchInfoImpl branchInfo;
	
	public UpdateBranchInfoReply(BranchInfoImpl branchInfo) {
		this.branchInfo=branchInfo;
	}
	
	public BranchInfoImpl getBranchInfo() {
		return this.branchInfo;
	}
}

/*
 * Wraps one BranchInfoImpl given at construction and returns the same reference from
 * getBranchInfo.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.BranchInfoImpl;

public class CreateBranchReply {
	private static final long serialVersionUID = -3176550520994172183L;
	private BranchInfoImpl branchInfo;

	public CreateBranchReply(BranchInfoImpl info) {
		this.branchInfo = info;
	}

	public BranchInfoImpl getBranchInfo() {
		return this.branchInfo;
	}
}

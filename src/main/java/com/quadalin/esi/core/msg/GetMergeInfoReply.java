/*
 * Wraps a single MergeInfoImpl, stored and returned as the same reference.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.MergeInfoImpl;

public class GetMergeInfoReply {

	public GetMergeInfoReply(MergeInfoImpl mergeInfo) {
		this.mergeInfo = mergeInfo;
	}

	private static final long serialVersionUID = 2941172963209108206L;

	private final MergeInfoImpl mergeInfo;

	public MergeInfoImpl getMergeInfo() {
		return mergeInfo;
	}

}

/*
 * Request object built on MsgWithResourceID that holds two revisions, named this and other, and a
 * CommonAncestorAlgorithmInfo.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;
import com.quadalin.esi.core.msg.info.CommonAncestorAlgorithmInfo;

import java.util.UUID;

public class GetMergeInfoMsg extends MsgWithResourceID {

	/**
	 * The two long revisions are easy to swap: thisRevision must come before otherRevision.
	 */
	public GetMergeInfoMsg(UUID sessionID, UUID resourceID, long thisRevision, long otherRevision,
			CommonAncestorAlgorithmInfo algorithmInfo) {
		super(sessionID, resourceID);
		this.thisRevision = thisRevision;
		this.otherRevision = otherRevision;
		this.algorithmInfo = algorithmInfo;
	}

	private static final long serialVersionUID = -3557329543298837239L;

	private final long thisRevision;
	
	private final long otherRevision;
	
	private final CommonAncestorAlgorithmInfo algorithmInfo;

	public long getThisRevision() {
		return thisRevision;
	}

	public long getOtherRevision() {
		return otherRevision;
	}

	/**
	 * The getter name differs from the field name algorithmInfo; both refer to the same
	 * constructor argument.
	 */
	public CommonAncestorAlgorithmInfo getCommonAncestorAlgorithm() {
		return algorithmInfo;
	}
	
}

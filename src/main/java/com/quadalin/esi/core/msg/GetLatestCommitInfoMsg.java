/*
 * Request object that adds one branch ID to the session and resource IDs carried by
 * MsgWithResourceID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

public class GetLatestCommitInfoMsg extends MsgWithResourceID {

	public GetLatestCommitInfoMsg(UUID sessionID, UUID resourceID, UUID branchID) {
		super(sessionID, resourceID);
		this.branchID = branchID;
	}

	private static final long serialVersionUID = -6386135268585177802L;

	private final UUID branchID;
	
	public UUID getBranchID() {
		return branchID;
	}

}

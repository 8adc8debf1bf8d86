/*
 * Request object that adds a branch ID, a starting revision and a size to the session and resource
 * IDs that MsgWithResourceID takes in its constructor; the fields are set once and only read back.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

public class GetCommitInfoRangeMsg extends MsgWithResourceID {
	
	public GetCommitInfoRangeMsg(UUID sessionID, UUID resourceID, UUID branchId, long startingRevision, int size) {
		super(sessionID, resourceID);
		this.branchId = branchId;
		this.startingRevision = startingRevision;
		this.size = size;
	}

	private static final long serialVersionUID = 2448209278170905092L;

	private final UUID branchId;
	
	private final long startingRevision;
	
	/**
	 * No range check is made, so a zero or negative size, or any starting revision, is passed on
	 * exactly as given.
	 */
	private final int size;

	public UUID getBranchId() {
		return branchId;
	}

	public long getStartingRevision() {
		return startingRevision;
	}

	public int getSize() {
		return size;
	}
	
}

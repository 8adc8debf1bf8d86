/*
 * Request object built on MsgWithResourceID. It adds a branch ID, a list of UUIDs called scope, an
 * upper and a lower revision, and a flag for including parent branches, all set once in the
 * constructor. The scope list is kept by reference.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GetEObjectsHistory extends MsgWithResourceID {

	/**
	 * The parameter order differs from the field order: scope comes before resourceID, and
	 * upperRevision comes before lowerRevision. Two long arguments passed in the wrong order still
	 * compile, so callers must match the order exactly, and no check is made that upper is at
	 * least lower.
	 */
	public GetEObjectsHistory(UUID sessionID, ArrayList<UUID> scope, UUID resourceID, UUID branchID,
			long upperRevision, long lowerRevision, boolean includeParentBranches) {
		super(sessionID, resourceID);
		this.branchID = branchID;
		this.scope = scope;
		this.upperRevision = upperRevision;
		this.lowerRevision = lowerRevision;
		this.includeParentBranches = includeParentBranches;
	}

	private static final long serialVersionUID = -6533295405834188661L;

	private final UUID branchID;
	
	private final List<UUID> scope;
	
	private final long upperRevision;
	
	private final long lowerRevision;
	
	private final boolean includeParentBranches;

	public UUID getBranchID() {
		return branchID;
	}

	public List<UUID> getScope() {
		return scope;
	}

	public long getUpperRevision() {
		return upperRevision;
	}

	public long getLowerRevision() {
		return lowerRevision;
	}

	public boolean isIncludeParentBranches() {
		return includeParentBranches;
	}
	
}

package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.ChangeSet;
import com.quadalin.esi.core.msg.info.ResourceBranchCommit;
import com.quadalin.esi.helper.assertion.Assert;

/**
 * The result of calling end commit command.
 * 
 */
public class EndCommitReply {
	private static final long serialVersionUID = -7218627199681121618L;
	
	private final ResourceBranchCommit rbc;
	private final ChangeSet deltaChangeSet;
	
	public EndCommitReply(ResourceBranchCommit rbc, ChangeSet deltaChangeSet) {
		// Only rbc is checked for null. deltaChangeSet is stored unchecked, so getDeltaChangeSet
		// may return null and callers must allow for it.
		Assert.notNull("rbc", rbc);
		this.rbc = rbc;
		this.deltaChangeSet = deltaChangeSet;
	}
		
	public ResourceBranchCommit getResourceBranchCommit() {
		return rbc;
	}

	/**
	 * Gets the ChangeSet containing delta data.
	 * 
	 * @return the delta ChangeSet
	 */
	public ChangeSet getDeltaChangeSet() {
		return deltaChangeSet;
	}
}

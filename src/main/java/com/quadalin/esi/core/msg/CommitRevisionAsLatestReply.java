/*
 * Reply that itself extends MsgWithSessionID and carries a session ID and one
 * ResourceBranchCommit. After the super call and before storing, the constructor passes the commit
 * to b.a with the label "rbc".
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;
import com.quadalin.esi.core.msg.info.ResourceBranchCommit;
import com.quadalin.esi.helper.a.b;

import java.util.UUID;

public class CommitRevisionAsLatestReply extends MsgWithSessionID {
	private static final long serialVersionUID = -5192252155901520936L;
	private final ResourceBranchCommit rbc;

	public CommitRevisionAsLatestReply(UUID sessionID, ResourceBranchCommit rbc) {
		super(sessionID);
		b.a("rbc", rbc);
		this.rbc = rbc;
	}

	public ResourceBranchCommit getResourceBranchCommit() {
		return this.rbc;
	}
}

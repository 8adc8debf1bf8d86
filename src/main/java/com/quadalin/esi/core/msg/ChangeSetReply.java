/*
 * Pairs a ChangeSet with a target revision number. The revision is stored as given, and nothing
 * checks that it matches the ChangeSet.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.ChangeSet;

public class ChangeSetReply {
	private static final long serialVersionUID = 1483306694391328859L;
	private final long targetRevision;
	private final ChangeSet changeSet;

	public ChangeSetReply(long targetRev, ChangeSet changeSet) {
		this.targetRevision = targetRev;
		this.changeSet = changeSet;
	}

	public long getTargetRevision() {
		return this.targetRevision;
	}

	public ChangeSet getChangeSet() {
		return this.changeSet;
	}
}

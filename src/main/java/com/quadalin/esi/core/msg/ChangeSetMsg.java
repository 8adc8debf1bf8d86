/*
 * Asks for the changes to one resource between two revisions. srcRev and dstRev are stored as
 * sourceRevision and targetRevision with no ordering check, so a source of 9 with a target of 3 is
 * kept exactly as given.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

public class ChangeSetMsg extends MsgWithResourceID {
	private static final long serialVersionUID = 2301902546931030287L;
	private final long sourceRevision;
	private final long targetRevision;

	public ChangeSetMsg(UUID sessionID, UUID resourceID, long srcRev, long dstRev) {
		super(sessionID, resourceID);
		this.sourceRevision = srcRev;
		this.targetRevision = dstRev;
	}

	public long getSourceRevision() {
		return this.sourceRevision;
	}

	public long getTargetRevision() {
		return this.targetRevision;
	}
}

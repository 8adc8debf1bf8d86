/*
 * Carries a resource ID, a target branch UUID, a revision number, and author and description
 * strings. All six constructor arguments are stored or passed up unchanged.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

public class CommitRevisionAsLatestMsg extends MsgWithResourceID {
	private static final long serialVersionUID = -4293686030665702691L;
	private final UUID targetBranchID;
	/**
	 * No range check is made, so zero or negative revisions are kept as given.
	 */
	private final long revision;
	private final String author;
	private final String description;

	public CommitRevisionAsLatestMsg(UUID sessionID, UUID resourceID, UUID targetBranchID, long revision, String author,
			String description) {
		super(sessionID, resourceID);
		this.targetBranchID = targetBranchID;
		this.revision = revision;
		this.author = author;
		this.description = description;
	}

	public UUID getTargetBranchID() {
		return this.targetBranchID;
	}

	public long getRevision() {
		return this.revision;
	}

	public String getAuthor() {
		return this.author;
	}

	public String getDescription() {
		return this.description;
	}
}

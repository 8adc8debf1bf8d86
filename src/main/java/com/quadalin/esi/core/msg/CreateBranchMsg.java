/*
 * Carries a resource ID, a source revision number, a commit description, and a name and
 * description. The constructor's short parameter names map one to one onto the longer field names.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

public class CreateBranchMsg extends MsgWithResourceID {
	private static final long serialVersionUID = 7337762701325446851L;
	private long srcRevision;
	private String commitDescription;
	private String name;
	private String description;

	/**
	 * Parameter order matters: commitDesc comes before name and desc, and swapping any of these
	 * three strings still compiles because all are String.
	 */
	public CreateBranchMsg(UUID sessionID, UUID resourceID, long srcRefRev, String commitDesc, String name,
			String desc) {
		super(sessionID, resourceID);
		this.srcRevision = srcRefRev;
		this.commitDescription = commitDesc;
		this.name = name;
		this.description = desc;
	}

	public long getSrcRevision() {
		return this.srcRevision;
	}

	public String getCommitDescription() {
		return this.commitDescription;
	}

	public String getName() {
		return this.name;
	}

	public String getDescription() {
		return this.description;
	}
}

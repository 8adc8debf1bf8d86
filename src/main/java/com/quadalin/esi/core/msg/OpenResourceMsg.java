/*
 * Tells the server that a session opened a resource at a given branch and revision; branchID and
 * revision are stored without checks, and the session and resource IDs go to MsgWithResourceID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

/**
 * Class for notifying the server that a resources has been opened.
 */
public class OpenResourceMsg extends MsgWithResourceID {
	private static final long serialVersionUID = 5249445848943198543L;
	private final UUID branchID;
	private final long revision;
	
	public OpenResourceMsg(UUID sessionID, UUID resourceID, UUID branchID, long revision) {
		super(sessionID, resourceID);
		this.branchID = branchID;
		this.revision = revision;			
	}
	
	public UUID getBranchID() {
		return branchID;
	}
	
	public long getRevision() {
		return revision;
	}
}

/*
 * Message carrying a session and resource ID, a list of revision numbers and one target revision.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SelectBaseRevisionMsg extends MsgWithResourceID {

	private static final long serialVersionUID = 2585329194166697845L;
	
	private List<Long> revisions;
	private long targetRevision;
	
	/**
	 * The ArrayList is kept by reference and exposed as a List; nothing checks that targetRevision
	 * is in it, or that the list is sorted or free of duplicates.
	 */
	public SelectBaseRevisionMsg(UUID sessionID, UUID resourceID, ArrayList<Long> revisions, long targetRevision) {
		super( sessionID, resourceID );
	
		this.revisions = revisions;
		this.targetRevision = targetRevision;
	}
	
	public List<Long> getAvailableRevisions() {
		return this.revisions;
	}

	public long getTargetRevision() {
		return this.targetRevision;
	}
}

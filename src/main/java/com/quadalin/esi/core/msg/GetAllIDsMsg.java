/*
 * Request naming a session, a resource and a revision number; the revision is set once in the
 * constructor and only read afterwards.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

public class GetAllIDsMsg extends MsgWithResourceID {

	private static final long serialVersionUID = 6814839227517449248L;
	private long rev;

	public GetAllIDsMsg(UUID sessionID, UUID resourceID, long rev) {
		super(sessionID, resourceID);
		this.rev = rev;
	}
	
	public long getRevision() {
		return rev;
	}
}

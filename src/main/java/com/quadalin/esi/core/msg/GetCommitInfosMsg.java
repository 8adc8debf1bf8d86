/*
 * Request object that passes the session ID to MsgWithSessionID and keeps a list of IdAndRev
 * entries.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.info.IdAndRev;
import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GetCommitInfosMsg extends MsgWithSessionID {
	
	public GetCommitInfosMsg(UUID sessionID, ArrayList<IdAndRev> idAndRevs) {
		super(sessionID);
		this.idAndRevs = idAndRevs;
	}

	private static final long serialVersionUID = 6095203805906870033L;

	private final List<IdAndRev> idAndRevs;

	/**
	 * Returns the list given to the constructor, not a copy, so changes made through it reach the
	 * stored field.
	 */
	public List<IdAndRev> getResourcesAndRevs() {
		return idAndRevs;
	}
	
}

/*
 * Request object shaped like GetCommitInfosMsg: a session ID for MsgWithSessionID plus a list of
 * IdAndRev entries.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.info.IdAndRev;
import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GetResourceBrancheCommitInfosMsg extends MsgWithSessionID {
	
	public GetResourceBrancheCommitInfosMsg(UUID sessionID, ArrayList<IdAndRev> idAndRevs) {
		super(sessionID);
		this.idAndRevs = idAndRevs;
	}

	private static final long serialVersionUID = -6539294731965103430L;

	private final List<IdAndRev> idAndRevs;

	public List<IdAndRev> getResourcesAndRevs() {
		// Returns the stored list itself, so the caller and this object share one list.
		return idAndRevs;
	}

}

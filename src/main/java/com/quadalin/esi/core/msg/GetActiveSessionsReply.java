package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.info.SessionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply for getActiveSessions.
 *
 */
public class GetActiveSessionsReply {
	private final static long serialVersionUID = 775269259258847128L;

	private List<SessionInfo> sessionInfos;

	/**
	 * Takes an ArrayList and exposes it as a List. It is stored by reference, so the returned list
	 * is the one passed in.
	 */
	public GetActiveSessionsReply(ArrayList<SessionInfo> sessionInfos) {		
		this.sessionInfos = sessionInfos;
	}

	/**
	 * Gets the list of session infos.
	 * 
	 * @return list of session infos
	 */
	public List<SessionInfo> getSessionInfos() {
		return sessionInfos;
	}	
}

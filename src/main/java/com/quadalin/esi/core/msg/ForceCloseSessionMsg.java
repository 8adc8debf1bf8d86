/*
 * Names two sessions: the requesting one, passed to the base class, and the one to close, held
 * here.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * Represents close the selected session.
 *
 */
public class ForceCloseSessionMsg extends MsgWithSessionID {
	private final static long serialVersionUID = 523221873735111673L;

	private UUID closedSessionID;
	
	public ForceCloseSessionMsg(UUID requestSessionID, UUID closedSessionID) {
		super(requestSessionID);
		this.closedSessionID = closedSessionID;
	}
	
	public UUID getClosedSessionID() {
		return closedSessionID;
	}
	
	@Override
	public String toString() {
		// Renders as ForceCloseSessionMsg(requester,closed), e.g. ForceCloseSessionMsg(a,b); a
		// null ID prints as null.
		return new StringBuilder("ForceCloseSessionMsg(")
				.append(getSessionId())
				.append(",")
				.append(closedSessionID)
				.append(")")
				.toString();
	}
}

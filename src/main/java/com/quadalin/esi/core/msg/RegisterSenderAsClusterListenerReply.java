/*
 * Reply holding only a session ID in its own final field, because this class does not extend the
 * session-ID base message.
 */
package com.quadalin.esi.core.msg;

import java.util.UUID;

public final class RegisterSenderAsClusterListenerReply {

	private static final long serialVersionUID = 1L;
	
	private final UUID sessionID;
	
	public RegisterSenderAsClusterListenerReply(UUID sessionID) {
		this.sessionID = sessionID;
	}
	
	public UUID getSessionID() {
		return sessionID;
	}
}

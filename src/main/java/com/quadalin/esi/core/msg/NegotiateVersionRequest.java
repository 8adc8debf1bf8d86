package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * Class for negotiating versions between the server and client
 */
public class NegotiateVersionRequest extends MsgWithSessionID {
	private final String peerCapability;
	
	/**
	 * Only the session ID goes to the superclass. peerCapability is stored unchecked and may be
	 * null.
	 */
	public NegotiateVersionRequest(UUID sessionID, String peerCapability) {
		super(sessionID);
		this.peerCapability = peerCapability;
	}

	public String getPeerCapability() {
		return peerCapability;
	}
}

/*
 * Message carrying a session ID plus a client UUID and a server IP string, each returned unchanged
 * by its getter.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public final class RegisterSenderAsClusterListenerMsg extends MsgWithSessionID {

	private static final long serialVersionUID = 1L;
	private UUID clientID;
	private String serverIP;
	
	/**
	 * Neither value is checked, so null is accepted, and the server IP is kept as a plain string
	 * with no format check.
	 */
	public RegisterSenderAsClusterListenerMsg(UUID sessionID, UUID clientID, String serverIP) {
		super(sessionID);
		this.clientID = clientID;
		this.serverIP = serverIP;
	}
	public UUID getClientID() {
		return clientID;
	}
	public String getServerIP() {
		return this.serverIP;
	}
	
	
}

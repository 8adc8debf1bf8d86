/*
 * Request object that holds a session ID and two strings, one for the client IP and one for the
 * server IP.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class GetLogContentMsg extends MsgWithSessionID {

	public GetLogContentMsg(UUID sessionID, String clientsIP, String serverIP) {
		super(sessionID);
		this.clientsIP = clientsIP;
		this.serverIP = serverIP;
	}

	private static final long serialVersionUID = 531507981430717338L;

	/**
	 * Kept as plain text; no format check is done, so null or malformed addresses pass through
	 * unchanged.
	 */
	private final String clientsIP;

	private final String serverIP;

	public String getClientsIP() {
		return clientsIP;
	}
	
	public String getServerIP() {
		return serverIP;
	}

}

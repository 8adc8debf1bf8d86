/*
 * Immutable message pairing a host string with a broadcast host string; both are stored exactly as
 * passed, with no null checks.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.serializer.IMessage;

public class BroadcastAddressMsg implements IMessage{
	private static final long serialVersionUID = -5882462923343241824L;
	private final String host;
	private final String broadcastHost;
	
	public BroadcastAddressMsg(String host, String broadCastHost){
		this.host = host;
		this.broadcastHost = broadCastHost;
	}

	public String getHost() {
		return host;
	}

	public String getBroadcastHost() {
		return broadcastHost;
	}
}

/*
 * Immutable notification holding an SslServerConfig and a UUID called pid beside the message ID;
 * both are stored without checks. Its base is core.msg.base.MsgWithSessionID, not the common.msg
 * class that several neighbouring messages extend.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.config.SslServerConfig;
import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class NotifySetSSLConfigMsg extends MsgWithSessionID{
	private static final long serialVersionUID = 4536897404401515716L;
	private final SslServerConfig sslServerConfig;
	private final UUID pid;
	
	public NotifySetSSLConfigMsg(UUID msgId, SslServerConfig sslServerConfig, UUID pid){
		super(msgId);
		this.sslServerConfig = sslServerConfig;
		this.pid = pid;
	}

	public SslServerConfig getSslServerConfig() {
		return sslServerConfig;
	}

	public UUID getPid() {
		return pid;
	}
}

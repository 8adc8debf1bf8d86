/*
 * Message pairing a session ID with an SslServerConfig that is stored by reference and returned as
 * is.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.config.SslServerConfig;
import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class SetSslConfigMsg extends MsgWithSessionID {

	private static final long serialVersionUID = 4536897404401515716L;
	private final SslServerConfig sslServerConfig;

	/**
	 * The constructor performs no checks, so a null config is accepted and passed through.
	 */
	public SetSslConfigMsg(UUID sessionID, SslServerConfig sslServerConfig) {
		super(sessionID);

		this.sslServerConfig = sslServerConfig;
	}

	public SslServerConfig getSslServerConfig () {
		return sslServerConfig;
	}
}

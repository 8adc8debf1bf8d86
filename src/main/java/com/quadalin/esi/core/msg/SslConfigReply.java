/*
 * Reply carrying a single SslServerConfig in a final field; it holds no session ID and only
 * returns the stored object.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.config.SslServerConfig;

public class SslConfigReply {
	
	private static final long serialVersionUID = 3665412684804876689L;
	
	private final SslServerConfig sslServerConfig;

	public SslConfigReply(SslServerConfig sslServerConfig) {

		this.sslServerConfig=sslServerConfig;
	}

	public SslServerConfig getSslServerConfig() {
		return this.sslServerConfig;
	}
}

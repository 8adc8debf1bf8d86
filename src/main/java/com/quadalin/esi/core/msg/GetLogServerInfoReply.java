/*
 * Holds a port number and a key string; the fields are not final, but no method changes them.
 */
package com.quadalin.esi.core.msg;

public class GetLogServerInfoReply {

	public GetLogServerInfoReply(int port, String key) {
		this.port = port;
		this.key = key;
	}

	private static final long serialVersionUID = -8610501065938725474L;

	private int port;

	private String key;

	public int getPort() {
		return port;
	}

	public String getKey() {
		return key;
	}

}

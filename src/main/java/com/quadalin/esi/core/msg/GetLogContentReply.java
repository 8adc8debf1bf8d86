/*
 * Wraps a byte array that is copied neither on the way in nor on the way out, so writes to it are
 * shared.
 */
package com.quadalin.esi.core.msg;

public class GetLogContentReply {

	public GetLogContentReply(byte[] logContent) {
		this.logContent = logContent;
	}

	private static final long serialVersionUID = 4536460984278818607L;

	private final byte[] logContent;
	
	public byte[] getLogContent() {
		return logContent;
	}

}

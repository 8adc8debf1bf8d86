package com.quadalin.esi.core.msg;

/**
 * Class for representing the reply to a ReadBlobMsg.
 */
public class ReadBlobReply {
	private static final long serialVersionUID = 5442589373342489167L;
	private final byte[] bytes;

	/**
	 * The array is kept and returned without copying, so writes to it are shared.
	 */
	public ReadBlobReply(byte[] bytes) {
		this.bytes = bytes;
	}

	public byte[] getBytes() {
		return bytes;
	}
}

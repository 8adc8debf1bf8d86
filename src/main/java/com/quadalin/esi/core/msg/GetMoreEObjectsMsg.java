/*
 * Request object built on MsgWithResourceID that carries one more UUID, originalRequestID, set in
 * the constructor and read back through its getter.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

public class GetMoreEObjectsMsg extends MsgWithResourceID {

	public GetMoreEObjectsMsg(UUID sessionID, UUID resourceID, UUID originalRequestID) {
		super(sessionID, resourceID);
		this.originalRequestID = originalRequestID;
	}

	private static final long serialVersionUID = 1L;

	private final UUID originalRequestID;

	public UUID getOriginalRequestID() {
		return originalRequestID;
	}

}

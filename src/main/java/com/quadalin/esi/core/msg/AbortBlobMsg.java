/*
 * Carries a session ID, a resource ID and one more UUID: it passes the first two to
 * MsgWithResourceID and keeps the third for getID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

public class AbortBlobMsg extends MsgWithResourceID {
	private static final long serialVersionUID = 5270704752863000554L;
	private UUID id;

	public AbortBlobMsg(UUID sessionID, UUID resourceID, UUID id) {
		super(sessionID, resourceID);
		this.id = id;
	}

	public UUID getID() {
		return this.id;
	}
}

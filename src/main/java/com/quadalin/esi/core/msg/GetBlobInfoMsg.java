/*
 * Session-scoped request carrying one blob ID, set once in the constructor and read through getID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class GetBlobInfoMsg extends MsgWithSessionID {

	private static final long serialVersionUID = -814888738179706882L;
	private final UUID id;

	public GetBlobInfoMsg(UUID sessionID, UUID id) {
		super(sessionID);
		this.id = id;
	}

	public UUID getID() {
		return this.id;
	}
}

/*
 * Session-scoped request carrying one category ID, set in the constructor and read through getID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class GetCategoryMsg extends MsgWithSessionID {

	private static final long serialVersionUID = -1328953013114816781L;
	private UUID id;

	public GetCategoryMsg(UUID sessionID, UUID id) {
		super(sessionID);
		this.id = id;
	}

	public UUID getID() {
		return this.id;
	}
}

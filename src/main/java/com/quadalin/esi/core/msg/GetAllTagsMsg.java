/*
 * Request scoped to a session and a resource, adding no fields of its own beyond those of
 * MsgWithResourceID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

public class GetAllTagsMsg extends MsgWithResourceID {

	private static final long serialVersionUID = 1006925956858120185L;

	public GetAllTagsMsg(UUID sessionID, UUID resourceID) {
		super(sessionID, resourceID);
	}
}

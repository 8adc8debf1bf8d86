/*
 * Request scoped to a session and a resource, with no fields beyond those of MsgWithResourceID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

public class GetBlobInfosMsg extends MsgWithResourceID {

	private static final long serialVersionUID = 7652815430090739223L;

	public GetBlobInfosMsg(UUID sessionID, UUID resourceID) {
		super(sessionID, resourceID);
	}
}

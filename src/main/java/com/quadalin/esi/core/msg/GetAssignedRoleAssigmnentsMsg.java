/*
 * Request scoped to a session and a resource; all its data lives in the fields inherited from
 * MsgWithResourceID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

public class GetAssignedRoleAssigmnentsMsg extends MsgWithResourceID {

	private static final long serialVersionUID = 3621452757619832661L;

	public GetAssignedRoleAssigmnentsMsg(UUID sessionID, UUID resourceID) {
		super(sessionID, resourceID);
	}
}

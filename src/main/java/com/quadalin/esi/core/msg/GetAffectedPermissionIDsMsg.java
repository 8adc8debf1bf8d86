package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * The request for getting affected permission ids for selected session.
 *
 */
public class GetAffectedPermissionIDsMsg extends MsgWithSessionID {
	private static final long serialVersionUID = 3945151711528724616L;

	/**
	 * Only the session UUID is sent; the permission IDs come back in the reply.
	 */
	public GetAffectedPermissionIDsMsg(UUID sessionID) {
		super(sessionID);
	}
}

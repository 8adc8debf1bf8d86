/*
 * Session-scoped request with no payload beyond the session ID inherited from MsgWithSessionID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class GetAllResourceTypesMsg extends MsgWithSessionID {

	private static final long serialVersionUID = 8306863780972511938L;

	public GetAllResourceTypesMsg(UUID sessionID) {
		super(sessionID);
	}
}

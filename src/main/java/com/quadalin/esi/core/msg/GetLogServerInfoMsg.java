/*
 * Request object holding only a session ID, plus a serialVersionUID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class GetLogServerInfoMsg extends MsgWithSessionID {

	public GetLogServerInfoMsg(UUID sessionID) {
		super(sessionID);
	}

	private static final long serialVersionUID = 939167641628926992L;
	
}

/*
 * Request that carries only the session ID, passed straight to MsgWithSessionID, and adds no
 * fields.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class ActiveHostsMsg extends MsgWithSessionID {
	private static final long serialVersionUID = 6726159497820074774L;

	public ActiveHostsMsg(UUID sessionID) {
		super(sessionID);
	}
}

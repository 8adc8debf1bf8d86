/*
 * Reply carrying only the session ID held by the base class; it adds no fields.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class UnRegisterLdapReply extends MsgWithSessionID {

	private static final long serialVersionUID = 2327180479297724689L;

	public UnRegisterLdapReply(UUID sessionID) {
		super(sessionID);
	}

}

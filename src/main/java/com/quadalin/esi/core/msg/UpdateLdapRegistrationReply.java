/*
 * Reply that carries only the session ID, held by its base class, and no other data.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class UpdateLdapRegistrationReply extends MsgWithSessionID {

	private static final long serialVersionUID = -163814471294711781L;

	public UpdateLdapRegistrationReply(UUID sessionID) {
		super(sessionID);
	}
}

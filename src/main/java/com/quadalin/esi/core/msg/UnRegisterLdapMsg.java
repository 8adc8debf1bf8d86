/*
 * Message pairing a session ID with a single UUID, stored as given and returned by getID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class UnRegisterLdapMsg extends MsgWithSessionID {

	private static final long serialVersionUID = -8612926123744082108L;
	
	private UUID id;

	public UnRegisterLdapMsg(UUID sessionID, UUID id) {
		super(sessionID);
		this.id = id;
	}
	public UUID getID() {
		return this.id;
	}
}

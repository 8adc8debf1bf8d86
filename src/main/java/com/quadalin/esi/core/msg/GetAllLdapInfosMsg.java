package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * The server replies to this message with the GetAllLdapInfosReply.
 */
public class GetAllLdapInfosMsg extends MsgWithSessionID {

	private static final long serialVersionUID = 8697126772552108665L;

	/**
	 * Carries nothing beyond the session ID held by the base class.
	 */
	public GetAllLdapInfosMsg(UUID sessionID) {
		super(sessionID);
	}

}

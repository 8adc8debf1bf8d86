package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * {@link GetUserMngConfigMsg} is sent from client to get the information of the user manager
 * config.
 */
public class GetUserMngConfigMsg extends MsgWithSessionID
{

	private static final long serialVersionUID = -2328287089910273389L;


	/**
	 * Constructs the message with the {@code sessionID} of the current session.
	 */
	public GetUserMngConfigMsg(UUID sessionID)
	{
		// Carries only the session ID; the request needs no other parameter.
		super(sessionID);
	}

}

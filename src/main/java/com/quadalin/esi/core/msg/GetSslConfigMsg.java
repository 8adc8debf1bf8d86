package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * {@link GetSslConfigMsg} is sent from client to get the information of the ssl config.
 */
public class GetSslConfigMsg extends MsgWithSessionID
{

	private static final long serialVersionUID = -2328287089910273389L;


	/**
	 * Constructs the message with the {@code sessionID} of the current session.
	 */
	public GetSslConfigMsg(UUID sessionID)
	{
		// The session ID is the only content; the request carries no parameters of its own.
		super(sessionID);
	}

}

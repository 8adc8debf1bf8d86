package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * {@link GetVersionInfoMsg} is sent to get the versions of the server and other components.
 */
public class GetVersionInfoMsg extends MsgWithSessionID
{

	private static final long serialVersionUID = -5853471574375661807L;


	/**
	 * Constructs the message with the {@code sessionID} of the current session.
	 */
	public GetVersionInfoMsg(UUID sessionID)
	{
		// Only the session ID is sent; the versions come back in the reply as a string-to-string
		// map.
		super(sessionID);
	}

}

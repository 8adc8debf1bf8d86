package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * {@link GetTokenUsernameMsg} is sent to get the username of the specified token.
 */
public class GetTokenUsernameMsg extends MsgWithSessionID
{

	private static final long serialVersionUID = -8818420751861082148L;


	/**
	 * Final and held as the raw string; this message neither validates nor transforms the token.
	 */
	private final String token;


	/**
	 * Constructs the message with the session ID and the specified token.
	 */
	public GetTokenUsernameMsg(UUID sessionID, String token)
	{
		super(sessionID);
		this.token = token;
	}


	/**
	 * Returns the token.
	 */
	public String getToken()
	{
		return this.token;
	}
}

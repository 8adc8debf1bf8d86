package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * {@link GetUserNamesByRegexMsg} is sent from client to get the user names based on the regex.
 */
public class GetUserNamesByRegexMsg extends MsgWithSessionID
{

	private static final long serialVersionUID = -7285529522452984017L;


	/**
	 * Held as a plain string; it is not compiled or checked here, so an invalid pattern passes
	 * through unchanged.
	 */
	private final String regex;


	/**
	 * Constructs the message with the {@code sessionID} of the current session and {@code regex} to
	 * find the user names.
	 */
	public GetUserNamesByRegexMsg(UUID sessionID, String regex)
	{
		super(sessionID);
		this.regex = regex;
	}


	/**
	 * Returns the regular expression to find user names.
	 */
	public String getRegex()
	{
		return this.regex;
	}

}

package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * Message marking the last message of a message flow.
 *
 * @see LastReply
 */
public class LastMsg extends MsgWithSessionID
{

	private static final long serialVersionUID = 1846899025483817839L;


	/**
	 * Constructs a message with the session ID.
	 */
	public LastMsg(UUID sessionID)
	{
		// Carries no content beyond the session ID; its type alone marks the end of the flow.
		super(sessionID);
	}

}

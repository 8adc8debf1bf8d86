package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

/**
 * {@link MarkResourceAsDeletedMsg} is sent from client to server to mark the resource as deleted.
 */
public class MarkResourceAsDeletedMsg extends MsgWithResourceID
{

	private static final long serialVersionUID = 6180010004765046915L;


	/**
	 * Constructs the message with the {@code sessionID} of the current session and the
	 * {@code resourceID} of the resource to mark as deleted to the server.
	 */
	public MarkResourceAsDeletedMsg(UUID sessionID, UUID resourceID)
	{
		// The resource ID alone identifies the target; unlike MarkBranchAsDeletedMsg, no branch ID
		// is carried.
		super(sessionID, resourceID);
	}

}

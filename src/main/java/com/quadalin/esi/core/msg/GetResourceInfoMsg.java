package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

/**
 * {@link GetResourceInfoMsg} is sent from client to get a resource info based on its ID.
 */
public class GetResourceInfoMsg extends MsgWithResourceID
{

	private static final long serialVersionUID = 1L;


	/**
	 * Constructs the message with the {@code resourceID} of the requested resource.
	 */
	public GetResourceInfoMsg(UUID sessionID, UUID resourceID)
	{
		// Both IDs are kept by MsgWithResourceID; this class adds no state of its own.
		super(sessionID, resourceID);
	}

}

package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

/**
 * {@link GetTagInfoMsg} is sent from client to get the tag info.
 */
public class GetTagInfoMsg extends MsgWithResourceID
{

	private static final long serialVersionUID = 4161717222659097897L;


	private UUID tagId;


	/**
	 * Constructs the message with the {@code sessionID} of the current session,
	 * {@code resourceID} of the requested resource and {@code tagID} of the requested tag.
	 */
	public GetTagInfoMsg(UUID sessionID, UUID resourceID, UUID tagID)
	{
		// All three arguments are UUIDs, so swapping resourceID and tagID still compiles; the
		// order is session, resource, then tag.
		super(sessionID, resourceID);
		this.tagId = tagID;
	}


	/**
	 * Returns the ID of the requested tag.
	 */
	public UUID getTagId()
	{
		return this.tagId;
	}
}

package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * {@link GetUserGroupMsg} is sent to get the group data.
 */
public class GetUserGroupMsg extends MsgWithSessionID
{

	private static final long serialVersionUID = 672303157209180922L;

	/**
	 * ID of the group to fetch, kept apart from the inherited session ID; both are UUIDs, so they
	 * must not be swapped.
	 */
	private final UUID id;


	/**
	 * Constructs the message with the {@code id} of the group retrieved.
	 *
	 * @param id
	 *            ID of the group retrieved
	 */
	public GetUserGroupMsg(UUID sessionID, UUID id)
	{
		super(sessionID);
		this.id = id;
	}


	/**
	 * Returns the ID of the group retrieved.
	 */
	public UUID getID()
	{
		return this.id;
	}

}

package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * {@link HasPermissionMsg} is sent to test if the requesting user is authorized to execute a given
 * operation.
 */
public class HasPermissionMsg extends MsgWithSessionID
{

	private static final long serialVersionUID = 806942753332996048L;


	private UUID permissionID;

	/**
	 * The object the permission is checked on; it is independent of the session ID inherited from
	 * MsgWithSessionID.
	 */
	private UUID objectID;


	/**
	 * Constructs this message with a {@code sessionID}, the {@code objectID} of the object to check
	 * the permission on and a {@code permissionID} of the permission to be checked.
	 *
	 * @param objectID
	 *            the ID of the object to check the permission on
	 * @param permissionID
	 *            the ID of the required permission
	 */
	public HasPermissionMsg(UUID sessionID, UUID permissionID, UUID objectID)
	{
		// The constructor takes permissionID before objectID; both are UUIDs, so swapped arguments
		// compile but ask about the wrong pair.
		super(sessionID);
		this.permissionID = permissionID;
		this.objectID = objectID;
	}


	/**
	 * Returns the {@code permissionID} of the permission to be checked.
	 */
	public UUID getPermissionID()
	{
		return this.permissionID;
	}


	/**
	 * Returns the {@code objectID} of the object to check the permission on.
	 */
	public UUID getObjectID()
	{
		return this.objectID;
	}

}

package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

/**
 * {@link MarkBranchAsDeletedMsg} is sent from client to server to mark a branch of the resource
 * as deleted.
 */
public class MarkBranchAsDeletedMsg extends MsgWithResourceID
{

	private static final long serialVersionUID = 8499114501763374158L;


	private UUID branchId;


	/**
	 * Constructs the message with the {@code sessionID} of the current session, the
	 * {@code resourceID} of the resource and the {@code branchId} of the branch to mark as deleted.
	 */
	public MarkBranchAsDeletedMsg(UUID sessionID, UUID resourceID, UUID branchId)
	{
		// Three UUIDs in a row: session, resource, then branch, so swapping them still compiles.
		// The getter is spelled getbranchId, with a lowercase b.
		super(sessionID, resourceID);
		this.branchId = branchId;
	}


	/**
	 * Returns the ID of the branch to be marked.
	 */
	public UUID getbranchId()
	{
		return this.branchId;
	}

}

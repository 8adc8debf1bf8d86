/*
 * Request message that adds a branch UUID to the message ID and resource ID kept by
 * MsgWithResourceID; the branch ID is stored unchecked.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

public class DeleteBranchMsg extends MsgWithResourceID{
	private static final long serialVersionUID = 8499114501763374158L;
	private UUID branchId;
	
	public DeleteBranchMsg (UUID msgId, UUID resourceID, UUID branchId){
		super(msgId, resourceID);
		this.branchId = branchId;
	}
	
	public UUID getbranchId(){
		return branchId;
	}
}

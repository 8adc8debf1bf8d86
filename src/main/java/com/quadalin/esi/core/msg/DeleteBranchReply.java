/*
 * Reply holding the same resource UUID and branch UUID pair that DeleteBranchMsg carries; unlike
 * that request, it has no base class and no message ID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.serializer.IMessage;

import java.util.UUID;

public class DeleteBranchReply implements IMessage{
	private static final long serialVersionUID = 2243041469800558322L;
	private UUID resourceID;
	private UUID branchId;
	
	public DeleteBranchReply(UUID resourceID, UUID branchId){
		this.resourceID = resourceID;
		this.branchId = branchId;
	}

	public UUID getResourceID() {
		return resourceID;
	}
	
	public UUID getBranchId(){
		return branchId;
	}
}

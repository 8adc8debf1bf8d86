package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.OperationResult;
import com.quadalin.esi.api.messages.info.UserGroupInfo;

import java.util.HashMap;
import java.util.UUID;

/**
 * Represents find user groups modified after reply message.
 *
 */
public class FindUserGroupsModifiedAfterReply {
	
	/**
	 * Each user group UUID has its own OperationResult, so every group's outcome is kept
	 * separately. The map is stored and returned without copying.
	 */
	private final HashMap<UUID,OperationResult<UserGroupInfo>> userGroupMap;

	/**
	 * Creates a find user groups modified after reply message with the specified hash map of user groups.
	 *  
	 * @param hashMap hash map of user groups to be returned
	 */
	public FindUserGroupsModifiedAfterReply(HashMap<UUID,OperationResult<UserGroupInfo>> hashMap) {
		this.userGroupMap = hashMap;
	}
	
	/**
	 * Gets the map of the UserGroupInfos found by request.
	 * 
	 * @return hash map of the user group ids to user group info results
	 */
	public HashMap<UUID,OperationResult<UserGroupInfo>> getUserGroupInfos(){
		return this.userGroupMap;
	}	
}

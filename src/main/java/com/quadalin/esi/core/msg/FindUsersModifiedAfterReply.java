package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.info.UserInfo;

import java.util.ArrayList;

/**
 * Represents find users modified after reply message.
 *
 */
public class FindUsersModifiedAfterReply {
	
	/**
	 * Holds the UserInfo interface type. The list is stored by reference, and getUserInfos returns
	 * that same instance.
	 */
	private final ArrayList<UserInfo> userInfos;

	/**
	 * Creates a find users modified after reply message with the specified list of users.
	 *  
	 * @param userInfos list of users to be returned
	 */
	public FindUsersModifiedAfterReply(ArrayList<UserInfo> userInfos) {
		this.userInfos = userInfos;
	}
	
	/**
	 * Gets the list of the UserInfos found by request.
	 * 
	 * @return array list of the user infos
	 */
	public ArrayList<UserInfo> getUserInfos(){
		return this.userInfos;
	}	
}

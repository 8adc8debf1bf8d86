package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.info.UserGroupInfo;

/**
 * Represents create user group reply message.
 *
 */
public class CreateUserGroupReply {
	private final static long serialVersionUID = -3967801275543675979L;
	
	/**
	 * Typed as the UserGroupInfo interface, unlike CreateUserReply, which holds a UserInfoImpl.
	 * Set once and never replaced.
	 */
	private final UserGroupInfo userGroupInfo;
	
	/**
	 * Creates a CreateUserGroupReply.
	 * 
	 * @param userGroupInfo user group information
	 */
	public CreateUserGroupReply(UserGroupInfo userGroupInfo) {
		this.userGroupInfo = userGroupInfo;
	}

	/**
	 * Gets the user group information.
	 * 
	 * @return the user group information
	 */
	public UserGroupInfo getUserGroupInfo() {
		return userGroupInfo;
	}
	
}

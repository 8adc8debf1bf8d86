package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.UserInfoImpl;

/**
 * Represents create user reply message.
 *
 */
public class CreateUserReply {
	private final static long serialVersionUID = 2724656289946484416L;
	
	/**
	 * Set only in the constructor. getUserInfo returns this same instance, not a copy.
	 */
	private UserInfoImpl userInfo;

	/**
	 * Creates a CreateUserReply.
	 * 
	 * @param userInfo user information
	 */
	public CreateUserReply(UserInfoImpl userInfo){
		this.userInfo = userInfo;
	}

	/**
	 * Gets the user info.
	 * 
	 * @return the user info
	 */
	public UserInfoImpl getUserInfo() {
		return userInfo;
	}	
}

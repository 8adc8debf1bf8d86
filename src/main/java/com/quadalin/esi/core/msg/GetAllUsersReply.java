/*
 * Reply wrapping a list of user infos.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.UserInfoImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * The reply to GetAllUsersMsg message.
 *
 */
public class GetAllUsersReply {

	private static final long serialVersionUID = 7772218849548448055L;
	private List<UserInfoImpl> userList;

	public GetAllUsersReply(ArrayList<UserInfoImpl> userList) {
		// Stored by reference without a null check, so getUserList returns whatever list, or null,
		// was passed in.
		this.userList = userList;
	}

	/**
	 * @return all users
	 */
	public List<UserInfoImpl> getUserList() {
		return this.userList;
	}
}

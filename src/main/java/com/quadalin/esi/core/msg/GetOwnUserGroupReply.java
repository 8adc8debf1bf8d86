/*
 * Wraps an ArrayList of UserGroupInfo; the getter returns that same ArrayList, so callers can
 * change its contents.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.info.UserGroupInfo;

import java.util.ArrayList;

public class GetOwnUserGroupReply {

	public GetOwnUserGroupReply(ArrayList<UserGroupInfo> userGroupInfos) {
		this.userGroupInfos = userGroupInfos;
	}

	private static final long serialVersionUID = 1000355757644480229L;

	private final ArrayList<UserGroupInfo> userGroupInfos;

	public ArrayList<UserGroupInfo> getUserGroupInfos() {
		return userGroupInfos;
	}

}

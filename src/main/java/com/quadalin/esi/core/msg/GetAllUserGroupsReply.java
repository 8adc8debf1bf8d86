/*
 * Reply carrying user group infos as a concrete ArrayList.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.info.UserGroupInfo;

import java.util.ArrayList;

/**
 * The reply to GetAllUserGroupsMsg message.
 */
public class GetAllUserGroupsReply {

	private static final long serialVersionUID = -1982585175581772262L;
	private final ArrayList<UserGroupInfo> userGroupInfoList;

	public GetAllUserGroupsReply(ArrayList<UserGroupInfo> userGroupInfoList) {
		// The list is stored and returned as the same instance; the final field only stops
		// reassignment, not edits to the list.
		this.userGroupInfoList = userGroupInfoList;
	}

	/**
	 * @return all user groups' infos
	 */
	public ArrayList<UserGroupInfo> getAllUserGroupInfos() {
		return this.userGroupInfoList;
	}
}

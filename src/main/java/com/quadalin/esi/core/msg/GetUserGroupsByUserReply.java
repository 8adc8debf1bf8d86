package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.info.UserGroupInfo;

import java.util.ArrayList;

/**
 * {@link GetUserGroupsByUserReply} represents a reply with the {@link #userGroupInfos} of the
 * groups with the user.
 */
public class GetUserGroupsByUserReply
{

	private static final long serialVersionUID = 5441628374862894735L;

	/**
	 * The reference is final but the list is not: the getter returns this same mutable ArrayList,
	 * so callers can change the reply's contents.
	 */
	private final ArrayList<UserGroupInfo> userGroupInfos;


	/**
	 * Constructs a reply with the {@link #userGroupInfos} of the groups the user belongs to.
	 *
	 * @param userGroupInfos
	 *            the info about the groups of the user
	 */
	public GetUserGroupsByUserReply(ArrayList<UserGroupInfo> userGroupInfos)
	{
		super();
		this.userGroupInfos = userGroupInfos;
	}


	/**
	 * Returns the group info.
	 */
	public ArrayList<UserGroupInfo> getUserGroupInfos()
	{
		return this.userGroupInfos;
	}
}

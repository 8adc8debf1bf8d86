package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.info.UserGroupInfo;

/**
 * {@link GetUserGroupReply} represents a reply with the {@link #userGroupInfo} of the group
 * retrieved.
 */
public class GetUserGroupReply
{

	private static final long serialVersionUID = 672303157209180922L;

	/**
	 * Final and set once; the getter returns the same UserGroupInfo instance the constructor
	 * received, not a copy.
	 */
	private final UserGroupInfo userGroupInfo;


	/**
	 * Constructs a reply with the {@link #userGroupInfo} of the group retrieved.
	 *
	 * @param userGroupInfo
	 *            the info about the retrieved group
	 */
	public GetUserGroupReply(UserGroupInfo userGroupInfo)
	{
		super();
		this.userGroupInfo = userGroupInfo;
	}


	/**
	 * Returns the group info.
	 */
	public UserGroupInfo getUserGroupInfo()
	{
		return this.userGroupInfo;
	}
}

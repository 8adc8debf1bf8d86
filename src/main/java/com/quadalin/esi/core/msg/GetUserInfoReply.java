package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.info.UserInfo;

/**
 * {@link GetUserInfoReply} represents a reply with the {@link #userInfo} of the user.
 */
public class GetUserInfoReply
{

	private static final long serialVersionUID = 7943415079359535333L;

	/**
	 * Holds the UserInfo given to the constructor, which may be null; no check is made here.
	 */
	private final UserInfo userInfo;


	/**
	 * Constructs a reply with the {@link #userInfo} of the user.
	 *
	 * @param userInfo
	 *            the info about the user
	 */
	public GetUserInfoReply(UserInfo userInfo)
	{
		super();
		this.userInfo = userInfo;
	}


	/**
	 * Returns the user info.
	 */
	public UserInfo getUserInfo()
	{
		return this.userInfo;
	}
}

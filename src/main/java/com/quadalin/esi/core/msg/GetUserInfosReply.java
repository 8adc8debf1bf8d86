package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.info.UserInfo;
import com.quadalin.esi.api.messages.OperationResult;

import java.util.Map;

/**
 * {@link GetUserInfosReply} represents a reply with a {@link Map} of user names to the
 * {@link OperationResult}s holding their {@link UserInfo}s.
 */
public class GetUserInfosReply
{

	private static final long serialVersionUID = 3209010331008844307L;

	/**
	 * One entry per user name, each with its own OperationResult, so every requested user is
	 * answered separately. The map is returned as stored, not copied.
	 */
	private final Map<String, OperationResult<UserInfo>> opResultMap;


	/**
	 * Constructs a reply with a {@link Map} of user names to the results of getting their
	 * {@link UserInfo}s.
	 *
	 * @param opResultMap
	 *            the results for the requested users
	 */
	public GetUserInfosReply(Map<String, OperationResult<UserInfo>> opResultMap)
	{
		super();
		this.opResultMap = opResultMap;
	}


	/**
	 * Returns the result map(username to operation result) of getUserInfo for the requested users.
	 */
	public Map<String, OperationResult<UserInfo>> getResult()
	{
		return this.opResultMap;
	}

}

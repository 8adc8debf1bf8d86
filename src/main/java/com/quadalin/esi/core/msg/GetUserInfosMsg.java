package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * {@link GetUserInfosMsg} is sent to get the infos of the given users.
 */
public class GetUserInfosMsg extends MsgWithSessionID
{

	private static final long serialVersionUID = 2886178048901243869L;


	/**
	 * Stored without copying; duplicate or null names pass through as given, since nothing here
	 * filters them.
	 */
	private List<String> userNames;


	/**
	 * Constructs the message with the session ID and the names of the requested users.
	 */
	public GetUserInfosMsg(UUID sessionID, ArrayList<String> userNames)
	{
		super(sessionID);
		this.userNames = userNames;
	}


	/**
	 * Returns the user names.
	 *
	 * @return the collection of the user names.
	 */
	public List<String> getUserNames()
	{
		return this.userNames;
	}

}

package com.quadalin.esi.core.msg;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link GetUserNamesByRegexReply} represents the reply with the list of names of found users.
 */
public class GetUserNamesByRegexReply
{

	private static final long serialVersionUID = 3257638778917381811L;


	private List<String> userNameList;


	/**
	 * Constructs a reply with the names list of found users.
	 */
	public GetUserNamesByRegexReply(ArrayList<String> userIDs)
	{
		super();
		// The list passed as userIDs is stored as userNameList by reference, and getUserNames
		// returns that same list.
		this.userNameList = userIDs;
	}


	/**
	 * Returns the list of names of found users.
	 */
	public List<String> getUserNames()
	{
		return this.userNameList;
	}
}

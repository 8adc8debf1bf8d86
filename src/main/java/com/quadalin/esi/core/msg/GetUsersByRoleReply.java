package com.quadalin.esi.core.msg;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents the reply with the list of names of the users having the role.
 */
public class GetUsersByRoleReply
{

	private static final long serialVersionUID = -8337651909911284147L;


	private List<String> userNames;


	/**
	 * Constructs the reply with the list of user names.
	 */
	public GetUsersByRoleReply(ArrayList<String> users)
	{
		super();
		// Stored by reference; the reply's list is the caller's ArrayList, exposed as a List.
		this.userNames = users;
	}


	/**
	 * Returns the user names.
	 */
	public List<String> getUserNames()
	{
		return this.userNames;
	}
}

package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.OperationResult;
import com.quadalin.esi.api.messages.info.LdapAccountInfo;

import java.util.HashMap;

/**
 * {@link LookupLdapAccountsReply} is used to respond to {@link LookupLdapAccountsMsg}.
 */
public class LookupLdapAccountsReply
{

	private static final long serialVersionUID = 2306118356349354037L;


	/**
	 * Keyed by DN string, with one OperationResult per entry; the map is shared with the caller
	 * and the getter, not copied.
	 */
	private final HashMap<String, OperationResult<LdapAccountInfo>> ldapUserInfoMap;


	/**
	 * Constructs a reply with success or exception as a result for given user DNs.
	 */
	public LookupLdapAccountsReply(HashMap<String, OperationResult<LdapAccountInfo>> ldapUserInfoMap)
	{
		super();
		this.ldapUserInfoMap = ldapUserInfoMap;
	}


	/**
	 * Returns the result map for each requested user DN.
	 */
	public HashMap<String, OperationResult<LdapAccountInfo>> getLdapUserInfoMap()
	{
		return this.ldapUserInfoMap;
	}
}

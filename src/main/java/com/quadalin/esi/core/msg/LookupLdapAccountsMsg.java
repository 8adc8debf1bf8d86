package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.ArrayList;
import java.util.UUID;

/**
 * {@link LookupLdapAccountsMsg} is sent to lookup the LDAP account information of the given user
 * DNs.
 */
public class LookupLdapAccountsMsg extends MsgWithSessionID
{

	private static final long serialVersionUID = 5007548663854332973L;


	private final UUID ldapID;

	/**
	 * The caller's ArrayList is stored and returned as is, so changes made to it after
	 * construction alter what getUserDNs returns.
	 */
	private final ArrayList<String> userDNs;


	/**
	 * Constructs the message with the session ID, the LDAP provider ID and the list of user DNs.
	 */
	public LookupLdapAccountsMsg(UUID sessionID, UUID ldapID, ArrayList<String> userDNs)
	{
		super(sessionID);
		// The session ID and ldapID are both UUIDs; the constructor expects the session first.
		this.ldapID = ldapID;
		this.userDNs = userDNs;
	}


	/**
	 * Returns the ID of requested LDAP provider.
	 */
	public UUID getLdapID()
	{
		return this.ldapID;
	}


	/**
	 * Returns the DNs of the users.
	 */
	public ArrayList<String> getUserDNs()
	{
		return this.userDNs;
	}
}

/*
 * Immutable request pairing an LDAP ID and a query string with the message ID. Both are stored
 * unchecked, and the class extends core.msg.base.MsgWithSessionID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class SearchLdapUserByLdapIDMsg extends MsgWithSessionID{
	private static final long serialVersionUID = -665645595403163091L;
	private final UUID ldapID;
	private final String query;

	public SearchLdapUserByLdapIDMsg(UUID msgId, UUID ldapID, String query) {
		super(msgId);
		this.ldapID = ldapID;
		this.query = query;
	}

	public UUID getLdapID() {
		return ldapID;
	}
	
	public String getQuery(){
		return query;
	}
}

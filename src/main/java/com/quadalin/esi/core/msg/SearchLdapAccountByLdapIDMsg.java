/*
 * Message carrying a session ID, an LDAP UUID and a query string, each stored as passed with no
 * checks.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class SearchLdapAccountByLdapIDMsg extends MsgWithSessionID {

	private static final long serialVersionUID = -665645595403163091L;
	private final UUID ldapID;
	private final String query;
	
	
	/**
	 * Both IDs are UUIDs, so swapping sessionId and ldapID still compiles; keep this order.
	 */
	public SearchLdapAccountByLdapIDMsg(UUID sessionId, UUID ldapID,  String query) {
		super(sessionId);
		this.ldapID=ldapID;
		this.query=query;
	}
	
	public UUID getLdapID() {
		return this.ldapID;
	}
	
	public String getQuery() {
		return this.query;
	}
}

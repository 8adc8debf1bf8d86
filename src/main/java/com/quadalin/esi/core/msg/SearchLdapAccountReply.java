/*
 * Reply holding a list of LdapAccountInfo results.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.info.LdapAccountInfo;

import java.util.ArrayList;

public class SearchLdapAccountReply {
	
	private static final long serialVersionUID = -2388653237040000325L;
	private final ArrayList<LdapAccountInfo> ldapUserInfos;	
	
	/**
	 * The list is stored and returned by reference; an empty list and null are both accepted
	 * without checks.
	 */
	public SearchLdapAccountReply(ArrayList<LdapAccountInfo> ldapUserInfos) {
		this.ldapUserInfos=ldapUserInfos;
	}
	
	public ArrayList<LdapAccountInfo> getLdapUserInfos() {
		return this.ldapUserInfos;
	}

}

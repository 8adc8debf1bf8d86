/*
 * Immutable reply holding the list of LdapUserInfo results; the list reference is stored and
 * returned as given, not copied.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.info.LdapUserInfo;
import com.quadalin.esi.serializer.IMessage;

import java.util.List;

public class SearchLdapUserReply implements IMessage{
	private static final long serialVersionUID = -2388653237040000325L;
	private final List<LdapUserInfo> ldapUserInfos;

	public SearchLdapUserReply(List<LdapUserInfo> ldapUsers) {
		this.ldapUserInfos = ldapUsers;
	}

	public List<LdapUserInfo> getLdapUserInfos() {
		return ldapUserInfos;
	}
}

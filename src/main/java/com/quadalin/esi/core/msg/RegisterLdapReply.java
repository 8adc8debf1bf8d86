/*
 * Reply that pairs a session ID, which the base class holds, with one LdapInfo object; the info is
 * stored as given and never replaced.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.info.LdapInfo;
import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class RegisterLdapReply extends MsgWithSessionID {
	
	private static final long serialVersionUID = 3097234758182602568L;
	private final LdapInfo ldapInfo;
	
	public RegisterLdapReply(UUID sessionID, LdapInfo ldapInfo) {
		super(sessionID);
		this.ldapInfo=ldapInfo;
	}
	public LdapInfo getLdapInfo() {
		return this.ldapInfo;
	}

}

/*
 * Reply bound to a session that carries a list of LDAP infos, read back through getAllLdapInfos.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.info.LdapInfo;
import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The reply to GetAllLdapInfosMsg
 */
public class GetAllLdapInfosReply extends MsgWithSessionID {

	private static final long serialVersionUID = -977438745258466726L;
	private List<LdapInfo> ldapList;

	public GetAllLdapInfosReply(UUID sessionID, ArrayList<LdapInfo> ldapList) {
		super(sessionID);
		// The list is kept by reference, so later changes by the sender show through
		// getAllLdapInfos.
		this.ldapList = ldapList;
	}

	public List<LdapInfo> getAllLdapInfos() {
		return ldapList;
	}
}

/*
 * Request object carrying a session ID, a collection of EPackage UUIDs and an includeContents
 * flag.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.Collection;
import java.util.UUID;

public class GetEPackageInfoFromIDsMsg extends MsgWithSessionID {

	public GetEPackageInfoFromIDsMsg(UUID sessionID, Collection<UUID> ePackageIDs, boolean includeContents) {
		super(sessionID);
		this.ePackageIDs = ePackageIDs;
		this.includeContents = includeContents;
	}

	private static final long serialVersionUID = 7685783437966274108L;

	/**
	 * Stored by reference with no checks, so null, empty or duplicate IDs reach the reader exactly
	 * as the caller supplied them.
	 */
	private final Collection<UUID> ePackageIDs;

	private final boolean includeContents;

	public Collection<UUID> getEPackageIDs() {
		return ePackageIDs;
	}

	public boolean isIncludeContents() {
		return includeContents;
	}

}

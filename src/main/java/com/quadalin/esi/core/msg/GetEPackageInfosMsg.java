/*
 * Request object holding a session ID, a collection of EPackage URI strings and an includeContents
 * flag.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.Collection;
import java.util.UUID;

public class GetEPackageInfosMsg extends MsgWithSessionID {

	public GetEPackageInfosMsg(UUID sessionID, Collection<String> ePackageURIs, boolean includeContents) {
		super(sessionID);
		this.ePackageURIs = ePackageURIs;
		this.includeContents = includeContents;
	}

	private static final long serialVersionUID = 1979160362904187090L;

	/**
	 * Kept by reference with no checks, so null, empty or repeated URIs pass through unchanged.
	 */
	private final Collection<String> ePackageURIs;

	private final boolean includeContents;

	public Collection<String> getEPackageURIs() {
		return ePackageURIs;
	}

	public boolean isIncludeContents() {
		return includeContents;
	}

}

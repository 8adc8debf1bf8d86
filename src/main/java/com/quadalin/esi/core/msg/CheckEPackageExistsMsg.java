/*
 * Carries a session ID and one nsURI string, stored unchecked, so a null or empty string reaches
 * getNsURI unchanged.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class CheckEPackageExistsMsg extends MsgWithSessionID {
	private static final long serialVersionUID = -5777184829128010238L;
	private final String nsURI;

	public CheckEPackageExistsMsg(UUID sessionID, String nsURI) {
		super(sessionID);
		this.nsURI = nsURI;
	}

	public String getNsURI() {
		return this.nsURI;
	}
}

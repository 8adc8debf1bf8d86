/*
 * Extends MsgWithSessionID with one UUID, given as licenseID and read back through
 * getLicenseManagerID; it is stored without a null check.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class PublishResetLicenseMsg extends MsgWithSessionID {
	private static final long serialVersionUID = -558188502641525110L;
	private UUID licenseM_ID;

	public PublishResetLicenseMsg(UUID msgID, UUID licenseID) {
		// The msgID goes to the superclass; this class keeps only the license UUID.
		super(msgID);
		this.licenseM_ID = licenseID;
	}

	/**
	 * Returns the UUID the constructor received as licenseID.
	 */
	public UUID getLicenseManagerID() {
		return licenseM_ID;
	}
}

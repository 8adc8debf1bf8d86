/*
 * Same shape as PublishResetLicenseMsg: one UUID, passed as licenseID, stored unchecked and
 * returned by getLicenseManagerID, alongside the msgID that MsgWithSessionID handles.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class ReApplyLicenseMsg extends MsgWithSessionID{
	private static final long serialVersionUID = -4868598374212143918L;
	private UUID licenseM_ID;

	public ReApplyLicenseMsg(UUID msgID, UUID licenseID) {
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

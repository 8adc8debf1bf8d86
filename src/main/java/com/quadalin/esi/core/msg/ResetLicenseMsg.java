/*
 * Request message with no fields of its own, carrying just the message ID stored by
 * MsgWithSessionID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.common.msg.MsgWithSessionID;

import java.util.UUID;

public class ResetLicenseMsg extends MsgWithSessionID{
	private static final long serialVersionUID = 1407248463822213746L;

	public ResetLicenseMsg(UUID msgID) {
		super(msgID);
	}
}

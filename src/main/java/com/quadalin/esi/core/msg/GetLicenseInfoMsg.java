/*
 * Request message with no fields of its own; its only data is the message ID that MsgWithSessionID
 * keeps.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.common.msg.MsgWithSessionID;

import java.util.UUID;

public class GetLicenseInfoMsg extends MsgWithSessionID{
	private static final long serialVersionUID = 7700380650797191631L;

	public GetLicenseInfoMsg(UUID msgID) {
		super(msgID);
	}
}

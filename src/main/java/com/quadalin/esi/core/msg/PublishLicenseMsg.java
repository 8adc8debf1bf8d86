/*
 * Request message with no fields of its own; its message ID, held by MsgWithSessionID, is its only
 * data.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.common.msg.MsgWithSessionID;

import java.util.UUID;

public class PublishLicenseMsg extends MsgWithSessionID{
	private static final long serialVersionUID = -2359853515254087615L;

	public PublishLicenseMsg(UUID msgID) {
		super(msgID);
	}
}

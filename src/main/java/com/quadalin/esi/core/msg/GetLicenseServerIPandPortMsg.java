/*
 * Request message with no fields of its own; like the other license requests here, it holds only
 * its message ID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.common.msg.MsgWithSessionID;

import java.util.UUID;

public class GetLicenseServerIPandPortMsg extends MsgWithSessionID{
	private static final long serialVersionUID = -3712558091554983126L;

	public GetLicenseServerIPandPortMsg(UUID msgID) {
		super(msgID);
	}
}

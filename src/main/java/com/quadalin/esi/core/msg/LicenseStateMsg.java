/*
 * Request message with no fields of its own; its only content is the message ID given to
 * MsgWithSessionID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.common.msg.MsgWithSessionID;

import java.util.UUID;

public class LicenseStateMsg extends MsgWithSessionID{
	private static final long serialVersionUID = 4539487296348222356L;
	
	public LicenseStateMsg(UUID msgID) {
		super(msgID);
	}
}

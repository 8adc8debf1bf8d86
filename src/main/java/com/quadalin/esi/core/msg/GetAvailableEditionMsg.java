/*
 * Request message with no fields of its own; it carries only the message ID passed to
 * MsgWithSessionID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.common.msg.MsgWithSessionID;

import java.util.UUID;

public class GetAvailableEditionMsg extends MsgWithSessionID{
	private static final long serialVersionUID = 1146304342750425752L;

	public GetAvailableEditionMsg(UUID msgID) {
		super(msgID);
	}
}

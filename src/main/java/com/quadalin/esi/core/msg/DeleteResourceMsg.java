/*
 * Request message holding only the message ID and resource ID that MsgWithResourceID stores; it
 * adds no fields of its own.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

public class DeleteResourceMsg extends MsgWithResourceID{
	private static final long serialVersionUID = 6180010004765046915L;

	public DeleteResourceMsg(UUID msgId, UUID resourceID) {
		super(msgId, resourceID);
	}
}

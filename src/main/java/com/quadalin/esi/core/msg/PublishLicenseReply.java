/*
 * Reply pairing the message ID with a final boolean status, which is read through isSuccess rather
 * than through a getter named after the field.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.common.msg.MsgWithSessionID;

import java.util.UUID;

public class PublishLicenseReply extends MsgWithSessionID {
	private static final long serialVersionUID = -6881065182511363994L;
	private final boolean status;

	public PublishLicenseReply(UUID msgID, boolean status) {
		super(msgID);
		this.status = status;
	}

	public boolean isSuccess() {
		return status;
	}
}

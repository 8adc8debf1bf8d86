/*
 * Reply with no fields of its own; unlike several license replies here, it adds no payload to the
 * message ID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.common.msg.MsgWithSessionID;

import java.util.UUID;

public class ResetLicenseReply extends MsgWithSessionID {
	private static final long serialVersionUID = 3702314134214312620L;

	public ResetLicenseReply(UUID msgID) {
		super(msgID);
	}

}

/*
 * Request carrying only a session ID inherited from MsgWithSessionID, with no other payload.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class GetCategoriesMsg extends MsgWithSessionID {

	private static final long serialVersionUID = -521689695385558464L;

	public GetCategoriesMsg(UUID sessionID) {
		super(sessionID);
	}
}

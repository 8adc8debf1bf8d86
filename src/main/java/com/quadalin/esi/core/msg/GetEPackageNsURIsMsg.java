/*
 * Request object carrying only a session ID; besides that it declares just a serialVersionUID.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class GetEPackageNsURIsMsg extends MsgWithSessionID {

	public GetEPackageNsURIsMsg(UUID sessionID) {
		super(sessionID);
	}

	private static final long serialVersionUID = 40671747789417887L;
	
}

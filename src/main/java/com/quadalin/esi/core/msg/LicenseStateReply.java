/*
 * Reply that carries a LicenseState beside the message ID. The constructor hands the state to
 * Checks.notNull before storing it, and nothing reassigns it afterwards.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.common.Checks;
import com.quadalin.esi.api.messages.license.LicenseState;
import com.quadalin.esi.common.msg.MsgWithSessionID;

import java.util.UUID;

public class LicenseStateReply extends MsgWithSessionID{
	private static final long serialVersionUID = 6669479472258485179L;
	private LicenseState state;
	
	public LicenseStateReply(UUID msgID, LicenseState state){
		super(msgID);
		Checks.notNull("state", state);
		this.state = state;
	}
	
	public LicenseState getState(){
		return state;
	}
}

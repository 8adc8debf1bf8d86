/*
 * Carries only the session UUID, handed to the base class; it adds no fields.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * Represents the first message.
 *
 */
public class FirstMsg extends MsgWithSessionID {
	private static final long serialVersionUID = -5432290408809342104L;
	
	public FirstMsg(UUID sessionID) {
		super(sessionID);
	}

}

/*
 * Counterpart of SessionClosedMsg for an expired session: one UUID field, a getter, and a toString
 * of the form SessionExpiredMsg(id).
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.serializer.IMessage;

import java.util.UUID;

public class SessionExpiredMsg implements IMessage  {
	private static final long serialVersionUID = -1780313503596366538L;
	private UUID expiredSessionID;
	
	public SessionExpiredMsg(UUID expiredSessionID){
		this.expiredSessionID = expiredSessionID;
	}
	
	public UUID getExpiredSessionID(){
		return expiredSessionID;
	}
	
	@Override
    public String toString(){
		// A null ID yields SessionExpiredMsg(null) rather than an exception.
		return new StringBuilder("SessionExpiredMsg(").append(expiredSessionID).append(")").toString();
	}
}

/*
 * Notification holding the UUID of a closed session, with a toString that prints it as
 * SessionClosedMsg(id).
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.serializer.IMessage;

import java.util.UUID;

public class SessionClosedMsg implements IMessage {
	private static final long serialVersionUID = 5250791133641370250L;
	private UUID closedSessionID;
	
	public SessionClosedMsg(UUID closedSessionID){
		this.closedSessionID = closedSessionID;
	}
	
	public UUID getClosedSessionID(){
		return closedSessionID;
	}
	
	@Override
    public String toString(){
		// StringBuilder.append writes null as the text null, so toString still works when no ID
		// was given.
		return new StringBuilder("SessionClosedMsg(").append(closedSessionID).append(")").toString();
	}
}

package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.Date;
import java.util.UUID;

/**
 * Represents find users modified after time request message.
 *
 */
public class FindUsersModifiedAfterRequest extends MsgWithSessionID {
	final private Date time;
	
	/**
	 * Creates a find users modified after request message with the specified session UUID and time.
	 *  
	 * @param sessionId UUID of the session
	 * @param time time to find the users modified after
	 */
	public FindUsersModifiedAfterRequest(UUID sessionId, Date time) {
		super(sessionId);
		this.time = time;
	}
	
	/**
	 * Gets the time.
	 * 
	 * @return time
	 */
	public Date getTime() {
		return time;
	}
}

package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * Represents find user group modified after request message.
 *
 */
public class FindUserGroupsModifiedAfterRequest extends MsgWithSessionID {
	
	private final ArrayList<UUID> ids;
	private final Date time;
	private final boolean includedNew;
	
	/**
	 * Creates a find user group modified after request message with the specified session UUID and time.
	 *  
	 * @param sessionID UUID of the session
	 * @param ids ids of the user groups
	 * @param includedNew whether new user groups are included
	 * @param time time to find the user group modified after
	 */
	public FindUserGroupsModifiedAfterRequest(UUID sessionID, ArrayList<UUID> ids, boolean includedNew, Date time) {
		super(sessionID);
		this.ids = ids;
		this.time = time;
		this.includedNew = includedNew;
	}
	
	/**
	 * Gets the time.
	 * 
	 * @return time
	 */
	public Date getTime() {
		return time;
	}
	
	/**
	 * Gets the ids.
	 * 
	 * @return ids
	 */
	public ArrayList<UUID> getIds(){
		return this.ids;
	}
	
	/**
	 * Gets whether new user groups are included.
	 * 
	 * @return true if new user groups are included
	 */
	public boolean isIncludedNew() {
		return includedNew;
	}
}

package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.Date;
import java.util.UUID;

/**
 * Represents find resources modified after request message.
 *
 */
public class FindResourcesModifiedAfterRequest extends MsgWithSessionID {
	final private UUID permissionID;
	final private Date time;
	
	/**
	 * Creates a find resources modified after request message with the specified permission UUID, session UUID and time.
	 *  
	 * @param sessionId UUID of the session
	 * @param permissionId UUID of the permission with modified after
	 * @param time time to find the resources modified after
	 */
	public FindResourcesModifiedAfterRequest(UUID sessionId, UUID permissionId, Date time) {
		super(sessionId);
		this.permissionID = permissionId;
		this.time = time;
	}
	
	/**
	 * Gets the permission UUID.
	 * 
	 * @return permission UUID
	 */
	public UUID getPermissionID() {
		return permissionID;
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

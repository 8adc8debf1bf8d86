package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * Represents find categories modified after request message.
 *
 */
public class FindCategoriesModifiedAfterRequest extends MsgWithSessionID {
	
	/**
	 * Stored by reference, not copied; getCategoryIDs returns this same list.
	 */
	private final ArrayList<UUID> categoryIDs;
	private final Date time;
	private final boolean includedNew;
	
	/**
	 * Creates a find categories modified after request message with the specified session UUID.
	 *  
	 * @param sessionId UUID of the session
	 * @param categoryIDs UUIDs of the categories
	 * @param includedNew whether new categories are included
	 * @param time time to find the categories modified after
	 */
	public FindCategoriesModifiedAfterRequest(UUID sessionId,  ArrayList<UUID> categoryIDs, boolean includedNew, Date time) {
		super(sessionId);
		this.categoryIDs = categoryIDs;
		this.time = time;
		this.includedNew = includedNew;
	}
	
	/**
	 * Gets the category UUIDs.
	 * 
	 * @return category UUIDs
	 */
	public ArrayList<UUID> getCategoryIDs() {
		return categoryIDs;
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
	 * Gets whether new categories are included.
	 * 
	 * @return true if new categories are included
	 */
	public boolean isIncludedNew() {
		return includedNew;
	}
}

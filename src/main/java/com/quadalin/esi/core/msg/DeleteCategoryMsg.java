package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

/**
 * Represents delete category request message.
 *
 */
public class DeleteCategoryMsg extends MsgWithSessionID {
	private static final long serialVersionUID = 2170360761164863953L;

	private UUID categoryID;
	
	/**
	 * Creates a delete category request message with the specified category UUID.
	 * 
	 * @param sessionID UUID of the session
	 * @param categoryID UUID of the category to delete
	 */
	public DeleteCategoryMsg(UUID sessionID, UUID categoryID) {
		super(sessionID);
		this.categoryID = categoryID;
	}
	
	/**
	 * Gets the category UUID.
	 * 
	 * @return category UUID
	 */
	public UUID getCategoryID() {
		return categoryID;
	}
	
}

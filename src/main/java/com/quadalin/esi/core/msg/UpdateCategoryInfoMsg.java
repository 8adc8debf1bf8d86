/*
 * Message carrying a session ID, a category UUID, a new name and description, and a list of
 * resource UUIDs. The list is copied on the way in and handed out only as a read-only view, so
 * neither sender nor reader can change it afterwards.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * This message is used for changing the properties of a category.
 */
public class UpdateCategoryInfoMsg extends MsgWithSessionID {
	
	private static final long serialVersionUID = -7685313462738688287L;
	private UUID categoryID;
	private final String newName;
	private final String newDescription;
	private List<UUID> newResourceIDs;

	public UpdateCategoryInfoMsg(UUID sessionID, UUID categoryID, String newName, String newDescription, ArrayList<UUID> newResourceIDs) {
		
		super( sessionID );
		
		this.categoryID = categoryID;
		this.newName = newName;
		this.newDescription = newDescription;
		// A null list becomes the shared empty list, so getNewResourceIDs never returns null;
		// passing null yields an empty list of size 0.
		if (newResourceIDs != null) {
			this.newResourceIDs = new ArrayList<UUID>(newResourceIDs);
		} else {
			this.newResourceIDs = Collections.emptyList();
		}
	}

	public UUID getCategoryID() {
		return categoryID;
	}

	public String getNewName() {
		return newName;
	}

	public String getNewDescription() {
		return newDescription;
	}
	
	
	/**
	 * Each call wraps the list in a new unmodifiable view, and any add or remove on it throws
	 * UnsupportedOperationException.
	 */
	public List<UUID> getNewResourceIDs() {
		return Collections.unmodifiableList(newResourceIDs);
	}
}

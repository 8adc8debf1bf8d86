/*
 * Carries a name, a description and a list of resource UUIDs for a session. The ArrayList argument
 * is kept by reference behind a List-typed field, so later changes by the caller show in
 * getResourceIDs.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CreateCategoryMsg extends MsgWithSessionID {
	private static final long serialVersionUID = -1751649964972098780L;
	private String name;
	private String description;
	private List<UUID> resourceIDs;

	public CreateCategoryMsg(UUID sessionID, String name, String description, ArrayList<UUID> resourceIDs) {
		super(sessionID);
		this.name = name;
		this.description = description;
		this.resourceIDs = resourceIDs;
	}

	public String getName() {
		return this.name;
	}

	public String getDescription() {
		return this.description;
	}

	public List<UUID> getResourceIDs() {
		return this.resourceIDs;
	}
}

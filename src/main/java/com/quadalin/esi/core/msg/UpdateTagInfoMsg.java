/*
 * Message carrying a session and resource ID, a tag UUID, and a new name and description, each
 * stored as passed.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

public class UpdateTagInfoMsg extends MsgWithResourceID {

	private static final long serialVersionUID = 2235199418303393328L;
	private final UUID tagId;
	private final String name;
	private final String description;
	
	/**
	 * Three UUIDs lead the parameter list, so a swapped pair still compiles; keep the order
	 * session, resource, tag.
	 */
	public UpdateTagInfoMsg (UUID sessionId, UUID resourceId, UUID tagId, String name, String description) {
		super(sessionId, resourceId);
		this.tagId=tagId;
		this.name=name;
		this.description=description;
	}
	
	public UUID getTagId() {
		return this.tagId;
	}

	public String getName() {
		return this.name;
	}
	public String getDescription() {
		return this.description;
	}
}

/*
 * Session-scoped request naming a resource type and whether removed resources should be included;
 * both fields are final and set only in the constructor.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class GetAllResourcesOfTypeMsg extends MsgWithSessionID {

	private static final long serialVersionUID = -3291601624265469487L;

	private final String type;
	private final boolean includeRemoved;

	public GetAllResourcesOfTypeMsg(UUID sessionID, String type, boolean includeRemoved) {
		super(sessionID);
		this.type = type;
		this.includeRemoved = includeRemoved;
	}

	public String getType() {
		return this.type;
	}

	public boolean isIncludeRemoved() {
		return this.includeRemoved;
	}
}

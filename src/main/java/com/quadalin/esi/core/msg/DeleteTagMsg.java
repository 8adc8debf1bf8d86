package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

/**
 * The request for deleting tag on the specified Commit.
 */
public class DeleteTagMsg extends MsgWithResourceID {
	private static final long serialVersionUID = -8818444750961081348L;

	private UUID tagId;
	
	/**
	 * A tag is addressed by its UUID here, while CreateTagMsg names the commit by a long ID.
	 */
	public DeleteTagMsg(UUID sessionId, UUID resourceId, UUID tagId) {
		super(sessionId, resourceId);
		this.tagId = tagId;
	}

	/**
	 * Gets the tag id.
	 * 
	 * @return the tag id
	 */	
	public UUID getTagId() {
		return tagId;
	}
}

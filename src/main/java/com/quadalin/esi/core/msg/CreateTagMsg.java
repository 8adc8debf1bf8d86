package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithResourceID;

import java.util.UUID;

/**
 * The request for creating tag on the specified Commit.
 */
public class CreateTagMsg extends MsgWithResourceID {
	private final static long serialVersionUID = -3373003038230779001L;
	
	private long commitId;
	private String name;
	private String description;
	
	/**
	 * The commit is named by a long ID within the resource passed to the superclass. No tag UUID
	 * is sent, only the name and description.
	 */
	public CreateTagMsg(UUID sessionId, UUID resourceId, long commitID, String tagName, String description) {
		super(sessionId, resourceId);
		this.commitId = commitID;
		this.name = tagName;
		this.description = description;
	}

	/**
	 * Gets the commit ID.
	 * 
	 * @return the commit ID
	 */	
	public long getCommitId() {
		return commitId;
	}

	/**
	 * Gets the tag name.
	 * 
	 * @return the tag name
	 */	
	public String getName() {
		return name;
	}
	
	/**
	 * Gets the tag description.
	 * 
	 * @return the tag description
	 */	
	public String getDescription() {
		return description;
	}	
}

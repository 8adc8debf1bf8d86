package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.TagInfoImpl;

/**
 * Reply returns new tag.
 */
public class CreateTagReply {
	private final static long serialVersionUID = 8420940857644506064L;

	/**
	 * Holds the concrete TagInfoImpl type, so callers get the implementation rather than an
	 * interface.
	 */
	private TagInfoImpl tagInfo;
	
	public CreateTagReply(TagInfoImpl tagInfo) {
		this.tagInfo = tagInfo;
	}
	
	/**
	 * Gets the tag info.
	 * 
	 * @return TagInfoImpl of tag
	 */
	public TagInfoImpl getTagInfo() {
		return tagInfo;
	}	
}

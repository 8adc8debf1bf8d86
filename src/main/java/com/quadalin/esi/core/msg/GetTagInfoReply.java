package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.TagInfoImpl;

/**
 * {@link GetTagInfoReply} represents the reply with the tag info.
 */
public class GetTagInfoReply
{

	private static final long serialVersionUID = 5348074802671444217L;


	private TagInfoImpl tagInfo;


	/**
	 * Constructs the reply with the tag info.
	 */
	public GetTagInfoReply(TagInfoImpl tagInfo)
	{
		super();
		// Stored as given, including null; the constructor does no validation or copying.
		this.tagInfo = tagInfo;
	}


	/**
	 * Returns the info of the requested tag.
	 */
	public TagInfoImpl getTagInfo()
	{
		return this.tagInfo;
	}
}

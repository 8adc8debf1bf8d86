package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.ResourceInfoImpl;

/**
 * {@link GetResourceInfoReply} represents a reply with the requested {@link ResourceInfoImpl}.
 */
public class GetResourceInfoReply
{

	private static final long serialVersionUID = 1L;


	/**
	 * Final and set once; a null info is stored as given, since the constructor performs no check.
	 */
	private final ResourceInfoImpl resourceInfo;


	/**
	 * Constructs a reply with the {@link ResourceInfoImpl} of the requested resource.
	 */
	public GetResourceInfoReply(ResourceInfoImpl resourceInfo)
	{
		super();
		this.resourceInfo = resourceInfo;
	}


	/**
	 * Returns the {@link ResourceInfoImpl} of the requested resource.
	 */
	public ResourceInfoImpl getResourceInfo()
	{
		return this.resourceInfo;
	}

}

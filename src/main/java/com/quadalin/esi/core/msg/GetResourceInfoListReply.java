package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.ResourceInfoImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link GetResourceInfoListReply} represents a reply with the {@link List} of
 * {@link ResourceInfoImpl}s.
 */
public class GetResourceInfoListReply
{

	/**
	 * Holds the caller's list itself, not a copy, so later changes to that list show through
	 * getResources.
	 */
	private static final long serialVersionUID = -6162656857231102202L;


	private List<ResourceInfoImpl> resources;


	/**
	 * Constructs a reply with the {@link List} of {@link ResourceInfoImpl}.
	 * 
	 * @param resources
	 *            information about the resources
	 */
	public GetResourceInfoListReply( ArrayList<ResourceInfoImpl> resources )
	{
		super();
		// Only an ArrayList is accepted here, though the field and the getter expose it as a plain
		// List.
		this.resources = resources;
	}


	/**
	 * Returns the list of {@link ResourceInfoImpl}s.
	 */
	public List<ResourceInfoImpl> getResources()
	{
		return this.resources;
	}

}

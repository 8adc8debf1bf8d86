package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.ResourceInfoImpl;

import java.util.ArrayList;

/**
 * Represents find resources modified after reply message.
 *
 */
public class FindResourcesModifiedAfterReply {
	
	/**
	 * Stored by reference and returned as the same ArrayList, so every holder of the reply shares
	 * one mutable list.
	 */
	private final ArrayList<ResourceInfoImpl> resources;
	
	/**
	 * Creates a find resources modified after reply message with the specified resources.
	 *  
	 * @param resources array of the resources with modified after
	 */
	public FindResourcesModifiedAfterReply(ArrayList<ResourceInfoImpl> resources) {
		this.resources = resources;
	}
	
	/**
	 * Gets the modified after resources.
	 * 
	 * @return resources array
	 */
	public ArrayList<ResourceInfoImpl> getResources() {
		return resources;
	}	
}

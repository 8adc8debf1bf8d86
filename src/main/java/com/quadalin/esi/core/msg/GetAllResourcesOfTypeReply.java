/*
 * Reply wrapping a list of resource infos.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.ResourceInfoImpl;

import java.util.ArrayList;
import java.util.List;

public class GetAllResourcesOfTypeReply {

	private static final long serialVersionUID = -3759351499718685877L;
	private final List<ResourceInfoImpl> resourceList;
	
	public GetAllResourcesOfTypeReply(ArrayList<ResourceInfoImpl> resourceList) {
		// Stored by reference; the final field fixes which list is held, not what it contains.
		this.resourceList = resourceList;
	}
	
	public List<ResourceInfoImpl> getResourceList() {
		return resourceList;
	}
}

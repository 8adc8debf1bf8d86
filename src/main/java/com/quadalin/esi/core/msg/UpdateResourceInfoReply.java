/*
 * Reply carrying one ResourceInfoImpl, stored by reference in a final field and returned
 * unchanged.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.impl.ResourceInfoImpl;

public class UpdateResourceInfoReply {
	
	private static final long serialVersionUID = -7215277708321559596L;
	private final ResourceInfoImpl rInfo;

	public UpdateResourceInfoReply(ResourceInfoImpl rInfo) {
		this.rInfo=rInfo;
	}
	
	public ResourceInfoImpl getResourceInfo() {
		return this.rInfo;
	}
}

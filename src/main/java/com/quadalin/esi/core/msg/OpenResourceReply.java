package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.info.OpenResourceInfo;

/**
 * Class for representing the reply for opening a resource.
 */
public class OpenResourceReply {
	private static final long serialVersionUID = 1L;
	private final OpenResourceInfo openResourceInfo;
	
	/**
	 * Wraps one OpenResourceInfo by reference. It is not checked, so null is accepted.
	 */
	public OpenResourceReply(OpenResourceInfo openResourceInfo) {
		this.openResourceInfo = openResourceInfo;
	}
	
	public OpenResourceInfo getOpenResourceInfo() {
		return openResourceInfo;
	}
}

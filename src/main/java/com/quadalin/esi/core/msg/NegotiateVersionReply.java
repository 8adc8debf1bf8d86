package com.quadalin.esi.core.msg;

/**
 * Class for representing the reply to the negotiate version request.
 */
public class NegotiateVersionReply {
	private final String capability;

	/**
	 * Holds the capability string as given; nothing is checked, so null is accepted.
	 */
	public NegotiateVersionReply(String capability) {
		this.capability = capability;
	}
	
	public String getCapability() {
		return capability;
	}
}

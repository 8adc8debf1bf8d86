/*
 * Empty reply with no instance fields; its type alone is its content.
 */
package com.quadalin.esi.core.msg;

public class SuccessOperationReply {
	
	private static final long serialVersionUID = 8097204533010707340L;
	
	public SuccessOperationReply() {}
}

/*
 * Reply with no instance state; the constructor's string argument is ignored and not stored.
 */
package com.quadalin.esi.core.msg;

public class ResetPasswordReply {
	private static final long serialVersionUID = 4070486041217449124L;
	
	public ResetPasswordReply(String s) {}
}

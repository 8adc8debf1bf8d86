/*
 * Has no fields; only its type tells a receiver anything.
 */
package com.quadalin.esi.core.msg;

public class EnableUserReply {
	private static final long serialVersionUID = 615234540865750132L;
	
}

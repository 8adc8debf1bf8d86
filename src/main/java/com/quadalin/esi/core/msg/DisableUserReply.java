/*
 * Holds no fields, so it carries no data beyond its type.
 */
package com.quadalin.esi.core.msg;

public class DisableUserReply {
	private static final long serialVersionUID = -4827049348770991013L;
	
}

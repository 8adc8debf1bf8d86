/*
 * Empty reply with no instance fields and a constructor that does nothing.
 */
package com.quadalin.esi.core.msg;

public class UnAssignRoleAssignmentReply {
	private static final long serialVersionUID = -8448112113794713650L;

	public UnAssignRoleAssignmentReply() {
	}
}

/*
 * Empty reply with no instance fields and an empty constructor.
 */
package com.quadalin.esi.core.msg;

public class UnAssignRoleAssignmentsReply {

	private static final long serialVersionUID = 2646834318079565601L;
	
	
	public UnAssignRoleAssignmentsReply () {
		
	}
}

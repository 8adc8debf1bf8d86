/*
 * Reply type with no fields or methods; its only member is the serialVersionUID constant.
 */
package com.quadalin.esi.core.msg;

public class AssignRoleAssignmentReply {
	private static final long serialVersionUID = -3904258864926887789L;
}

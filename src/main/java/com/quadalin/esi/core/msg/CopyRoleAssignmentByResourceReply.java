/*
 * Reply type with no fields or methods; its only member is the serialVersionUID constant.
 */
package com.quadalin.esi.core.msg;

public class CopyRoleAssignmentByResourceReply {
	private static final long serialVersionUID = 7299621813456289734L;
}

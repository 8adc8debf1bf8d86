/*
 * Reply type with no fields or methods; its only member is the serialVersionUID constant.
 */
package com.quadalin.esi.core.msg;

public class AddRoleIntoUserGroupReply {
	private static final long serialVersionUID = -107128952561444589L;
}

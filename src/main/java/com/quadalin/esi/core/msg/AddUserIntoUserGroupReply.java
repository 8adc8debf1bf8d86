/*
 * Reply type with no fields or methods; its only member is the serialVersionUID constant.
 */
package com.quadalin.esi.core.msg;

public class AddUserIntoUserGroupReply {
	private static final long serialVersionUID = -7857144621638724790L;
}

/*
 * Reply type with no fields or methods; its only member is the serialVersionUID constant.
 */
package com.quadalin.esi.core.msg;

public class ChangePasswordReply {
	private static final long serialVersionUID = 4070486041217449124L;
}

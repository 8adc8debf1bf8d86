package com.quadalin.esi.core.msg;

/**
 * Represents edit role reply message.
 *
 */
public class EditRoleReply {
	/**
	 * No fields; the reply carries no data about the role.
	 */
	private static final long serialVersionUID = 1010914294954824950L;
}

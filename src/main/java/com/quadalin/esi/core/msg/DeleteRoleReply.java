package com.quadalin.esi.core.msg;

/**
 * Represents delete role reply message.
 *
 */
public class DeleteRoleReply {
	/**
	 * Empty reply with no fields, so it returns no data.
	 */
	private static final long serialVersionUID = 6258796891573628557L;
}

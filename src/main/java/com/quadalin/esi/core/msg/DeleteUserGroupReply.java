package com.quadalin.esi.core.msg;

/**
 * Represents delete user group reply message.
 *
 */
public class DeleteUserGroupReply {
	/**
	 * Has no fields, so it reports nothing beyond the reply itself.
	 */
	private static final long serialVersionUID = -6330334040306720538L;
	
}

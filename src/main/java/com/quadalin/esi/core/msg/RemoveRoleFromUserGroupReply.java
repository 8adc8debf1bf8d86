/*
 * Empty reply with no instance fields; its constructor only calls Object's constructor.
 */
package com.quadalin.esi.core.msg;

public class RemoveRoleFromUserGroupReply  {

	private static final long serialVersionUID = -660475702304277027L;
	
	public RemoveRoleFromUserGroupReply() {
		super();
	}

}

/*
 * Empty reply carrying no data; its constructor only calls Object's constructor.
 */
package com.quadalin.esi.core.msg;

public class RemoveUserFromUserGroupReply  {

	private static final long serialVersionUID = -7853168021841542288L;
	
	public RemoveUserFromUserGroupReply() {
		super();
	}

}

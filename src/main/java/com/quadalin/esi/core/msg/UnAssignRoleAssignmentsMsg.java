/*
 * User-related message that adds nothing to what UserRelatedMsg stores.
 */
package com.quadalin.esi.core.msg;

import java.util.UUID;

public class UnAssignRoleAssignmentsMsg extends UserRelatedMsg {
	
	private static final long serialVersionUID = -5158873398924733909L;
	

	public UnAssignRoleAssignmentsMsg(UUID sessionID, String userName) {
		super(sessionID, userName);
	}
}

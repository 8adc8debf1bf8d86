/*
 * Asks, within a session, for resource branches tied to a username; only the username is carried,
 * and it passes Validation.check before being stored.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;
import com.quadalin.esi.helper.validation.Validation;

import java.util.UUID;

/**
 * Class for message about getting ResourceBranch for user. 
 */
public class ObjectLockGetResourceBranchByUser extends MsgWithSessionID {
	private static final long serialVersionUID = 3700433418830036419L;
	private final String username;
	public ObjectLockGetResourceBranchByUser(UUID sessionID, String username) {
		super(sessionID);
		Validation.check("username", username);
		this.username = username;
	}
	public String getUsername() {
		return username;
	}
}

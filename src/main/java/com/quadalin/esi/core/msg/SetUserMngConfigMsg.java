/*
 * Message pairing a session ID with a UserManagementConfig, which is stored by reference in a
 * final field and returned unchanged, so later changes to that object show through.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.config.UserManagementConfig;
import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.UUID;

public class SetUserMngConfigMsg extends MsgWithSessionID {

	private static final long serialVersionUID = 4536201804407154716L;
	private final UserManagementConfig config;

	public SetUserMngConfigMsg(UUID sessionID, UserManagementConfig config) {
		super(sessionID);

		this.config = config;
	}

	public UserManagementConfig getConfig () {
		return config;
	}
}

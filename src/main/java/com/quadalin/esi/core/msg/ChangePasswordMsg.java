package com.quadalin.esi.core.msg;

import java.util.UUID;

/**
 * This message changes the password of a specific user.
 */
public class ChangePasswordMsg extends UserRelatedMsg {

	private static final long serialVersionUID = 1L;
	private final String newPassword;

	public ChangePasswordMsg(UUID sessionID, String userName, String newPassword) {
		super(sessionID, userName);
		this.newPassword = newPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}
}

package com.quadalin.esi.core.msg;

import java.util.UUID;

/**
 * This message resets a password for a specific user.
 *
 */
public class ResetPasswordMsg extends UserRelatedMsg {

	/**
	 * The new password is held as a plain String and returned unchanged by getNewPassword.
	 */
	private static final long serialVersionUID = 484912253669531302L;
	private final String newPassword;

	public ResetPasswordMsg (UUID sessionID, String userName, String newPassword) {
		super(sessionID, userName);
		this.newPassword = newPassword;
	}

	public String getNewPassword() {
		return newPassword;
	}
}

package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.constants.LicenseMode;

/**
 * {@link LoginMsg} is sent from client to the server in order to log into server using username
 * and password; the server answers with a {@link LoginReply}.
 */
public class LoginMsg extends BaseLoginMessage
{

	private static final long serialVersionUID = 1L;

	private final String username;

	private final String password;

	public LoginMsg(String username, String password, LicenseMode licenseMode, String clientInfo)
	{
		super(licenseMode, clientInfo);
		this.username = username;
		this.password = password;
	}

	public String getUsername()
	{
		return this.username;
	}

	public String getPassword()
	{
		return this.password;
	}

}

package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.constants.LicenseMode;

/**
 * {@link LoginAppMsg} is sent from client to the server in order to log into server using username
 * and password for external application.
 */
public class LoginAppMsg extends BaseLoginMessage
{

	private static final long serialVersionUID = 838477284733608643L;


	private final String username;

	/**
	 * Kept as a plain String in a final field and returned unchanged by getPassword; nothing here
	 * hashes or clears it.
	 */
	private final String password;


	/**
	 * Constructs the message with the {@code username} of the used log into the server and
	 * {@code password} of the user log into the server, without license mode and client info.
	 */
	public LoginAppMsg(String username, String password)
	{
		// License mode and client info both default to null; the full constructor takes
		// licenseMode before clientInfo.
		this(username, password, null, null);
	}


	/**
	 * Constructs the message with the {@code username} of the used log into the server and
	 * {@code password} of the user log into the server.
	 *
	 * @param username
	 *            (can be {@code null})
	 * @param password
	 *            (can be {@code null})
	 * @param clientInfo
	 *            extra login information - preferably some human readable text (can be
	 *            {@code null})
	 * @param licenseMode
	 *            the mode for license
	 */
	public LoginAppMsg(String username, String password, LicenseMode licenseMode,
			String clientInfo)
	{
		// License mode and client info are handed to BaseLoginMessage; username and password, both
		// possibly null, stay here.
		super(licenseMode, clientInfo);
		this.username = username;
		this.password = password;
	}


	/**
	 * Returns the username.
	 */
	public String getUsername()
	{
		return this.username;
	}


	/**
	 * Returns the password.
	 */
	public String getPassword()
	{
		return this.password;
	}

}

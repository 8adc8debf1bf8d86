package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.constants.LicenseMode;

/**
 * {@link LoginTokenMsg} is sent from client to the server in order to log into server using token.
 */
public class LoginTokenMsg extends BaseLoginMessage
{

	private static final long serialVersionUID = 838477284733608643L;


	/**
	 * The token may be null and is held as given; this class neither checks nor trims it.
	 */
	private final String token;


	/**
	 * Constructs the message with the {@code token} of the used log into the server, without
	 * license mode and client info.
	 */
	public LoginTokenMsg(String token)
	{
		// Both optional values default to null; the full constructor expects licenseMode before
		// clientInfo.
		this(token, null, null);
	}


	/**
	 * Constructs the message with the {@code token} of the used log into the server.
	 *
	 * @param token
	 *            (can be {@code null})
	 * @param clientInfo
	 *            extra login information - preferably some human readable text (can be {@code null})
	 * @param licenseMode
	 *            the mode for license
	 */
	public LoginTokenMsg(String token, LicenseMode licenseMode, String clientInfo)
	{
		super(licenseMode, clientInfo);
		this.token = token;
	}


	/**
	 * Returns the token.
	 */
	public String getToken()
	{
		return this.token;
	}

}

/*
 * Authentication failure for a given login, built from a fixed template. The public constructor
 * formats the message and delegates to a private one.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.WithDummy;

public class AccountConflictException extends AuthenticationException
{
	private static final long serialVersionUID = 8188352383000476565L;
	private static final String MESSAGE_TEMPLATE = "%s: login failed because the internal account is login by SAML.";

	public AccountConflictException(final String login, final boolean isAccountDisabled)
	{
		// For login "admin" the message is "admin: login failed because the internal account is
		// login by SAML.".
		this(false, String.format(MESSAGE_TEMPLATE, login), isAccountDisabled);
	}

	/**
	 * The unused leading boolean keeps this signature distinct from the public (String, boolean)
	 * constructor.
	 */
	@WithDummy
	private AccountConflictException(final boolean dummy, @Message final String message, final boolean isAccountDisabled)
	{
		super(message, isAccountDisabled);
	}

}

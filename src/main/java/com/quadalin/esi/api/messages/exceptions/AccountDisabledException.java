/*
 * AuthenticationException subtype that passes a caller-supplied message and the account-disabled
 * flag straight to its parent.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Message;

public class AccountDisabledException extends AuthenticationException
{
	private static final long serialVersionUID = 3247639542171597157L;

	public AccountDisabledException(@Message final String message, final boolean isAccountDisabled)
	{
		super(message, isAccountDisabled);
	}


}

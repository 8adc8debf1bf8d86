/*
 * Unchecked authentication failure that carries, besides its message, whether the affected account
 * is disabled.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Argument;
import com.quadalin.esi.helper.annotation.serializer.Message;

public class AuthenticationException extends ApiException
{
	private static final long serialVersionUID = -232762729385442945L;

	/**
	 * Final, so the flag is fixed at construction and travels with the exception unchanged.
	 */
	@Argument
	private final boolean accountDisabled;

	public AuthenticationException(@Message final String message, final boolean accountDisabled)
	{
		super(message);
		this.accountDisabled = accountDisabled;
	}

	public boolean isAccountDisabled()
	{
		return accountDisabled;
	}

}

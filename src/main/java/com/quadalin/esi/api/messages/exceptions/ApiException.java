/*
 * Abstract unchecked base for the API's exceptions, with constructors mirroring
 * RuntimeException's. Implementing Cloneable lets clone use Object.clone's shallow copy.
 */
package com.quadalin.esi.api.messages.exceptions;

public abstract class ApiException extends RuntimeException implements Cloneable
{
	private static final long serialVersionUID = 3434718377576895710L;

	public ApiException(final String message)
	{
		super(message);
	}

	public ApiException(final String message, final Throwable cause)
	{
		super(message, cause);
	}

	public ApiException(final Throwable cause)
	{
		super(cause);
	}

	/**
	 * Narrows the return type so callers get an ApiException without casting.
	 */
	@Override
	public ApiException clone() throws CloneNotSupportedException
	{
		return (ApiException) super.clone();
	}
}

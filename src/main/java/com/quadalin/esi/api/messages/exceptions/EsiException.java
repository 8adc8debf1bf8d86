/*
 * Unchecked exception with static helpers for moving between arbitrary throwables and this type.
 * wrap returns an existing EsiException unchanged and wraps anything else, so wrapping twice adds
 * no second layer. unwrap searches the cause chain; rethrow throws what wrap returns. wrapRuntime
 * does the same for EsiRuntimeException, which extends ApiException rather than this class.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Cause;
import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

import java.io.Serializable;

/**
 * ESIs Base Exception that every Exception coming out of ESI should be wrapped with
 */
public class EsiException extends RuntimeException implements Serializable
{
	private static final long serialVersionUID = -7119868377550372663L;

	public static EsiException wrap(final String message, final Throwable throwable)
	{
		// When an EsiException is returned as-is, the given message is ignored.
		if (throwable instanceof EsiException)
		{
			return (EsiException) throwable;
		}
		return new EsiException(message, throwable);
	}

	public static EsiException wrap(final Throwable e)
	{
		// e must be non-null; its own message, possibly null, becomes the wrapper's message.
		return wrap(e.getMessage(), e);
	}

	/**
	 * Returns the first EsiException found, starting with throwable itself, or null if the chain
	 * has none.
	 */
	public static EsiException unwrap(final Throwable throwable)
	{
		Throwable inThrowable = throwable;
		// throwable must be non-null, since the loop body runs once before the null test.
		do
		{
			if (inThrowable instanceof EsiException)
			{
				return (EsiException) inThrowable;
			}
			inThrowable = inThrowable.getCause();
		}
		while (inThrowable != null);
		return null;
	}

	/**
	 * Never returns normally: it always throws the wrapped or original exception.
	 */
	public static EsiException rethrow(final String message, final Throwable throwable) throws EsiException
	{
		throw wrap(message, throwable);
	}

	public static EsiRuntimeException wrapRuntime(final Throwable throwable)
	{
		return wrapRuntime(throwable.getMessage(), throwable);
	}

	public static EsiRuntimeException wrapRuntime(final String message, final Throwable throwable)
	{
		// Only an EsiRuntimeException is passed through; an EsiException is still wrapped in a new
		// EsiRuntimeException.
		if (throwable instanceof EsiRuntimeException)
		{
			return (EsiRuntimeException) throwable;
		}
		return new EsiRuntimeException(message, throwable);
	}

	public EsiException()
	{
	}

	@Preferred
	public EsiException(@Message final String message, @Cause final Throwable cause)
	{
		super(message, cause);
	}

	public EsiException(final String message)
	{
		super(message);
	}

	public EsiException(final Throwable cause)
	{
		super(cause);
	}
}

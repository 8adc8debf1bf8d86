/*
 * Serializable holder that pairs an operation's input with either a result or an exception, plus a
 * success flag. The two shorter constructors set these consistently: a result means success, an
 * exception means failure. toString reads the flag to decide which of the two values to print.
 */
package com.quadalin.esi.api.messages;

import java.io.Serializable;

public class OperationResult<T> implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Exception error;
	private Serializable input;
	private T result;
	private boolean success;

	public OperationResult()
	{}

	public OperationResult(final Serializable input, final boolean success, final T result, final Exception error)
	{
		this.input = input;
		this.success = success;
		this.result = result;
		this.error = error;
	}

	public OperationResult(final Serializable input, final Exception error)
	{
		// Failure case: success is false and the result stays null.
		this(input, false, null, error);
	}

	public OperationResult(final Serializable input, final T result)
	{
		// Success case: success is true and the error stays null.
		this(input, true, result, null);
	}

	public Exception getError()
	{
		return error;
	}

	public Serializable getInput()
	{
		return input;
	}

	public T getResult()
	{
		return result;
	}

	public boolean isSuccess()
	{
		return success;
	}

	/**
	 * Changes only the error; the success flag is left as it was, so toString still follows the
	 * flag.
	 */
	public void setError(final Exception error)
	{
		this.error = error;
	}

	public void setInput(final Serializable input)
	{
		this.input = input;
	}

	@Override
	public String toString()
	{
		// On success prints, for example, "Result=42"; otherwise prints "Exception=" followed by
		// the error's toString, or "null".
		if (isSuccess())
		{
			return new StringBuilder("Result=").append(getResult()).toString();
		}
		else
		{
			return new StringBuilder("Exception=").append(getError()).toString();
		}
	}
}

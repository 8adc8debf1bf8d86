/*
 * Fixed-message exception raised for a session that is closed or was never initialized.
 */
package com.quadalin.esi.api.messages.exceptions;

public class ClosedSessionException extends TwcException
{
	private static final long serialVersionUID = -2686244880790861255L;

	public ClosedSessionException()
	{
		super("Session has been closed (or isn't initialized)");
	}

}

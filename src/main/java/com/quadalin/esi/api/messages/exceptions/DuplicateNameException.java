/*
 * ApiException subtype carrying only a caller-supplied message.
 */
package com.quadalin.esi.api.messages.exceptions;

public class DuplicateNameException extends ApiException
{
	private static final long serialVersionUID = 8463759970218618185L;

	public DuplicateNameException(final String message)
	{
		super(message);
	}

}

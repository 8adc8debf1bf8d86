/*
 * ApiException subtype carrying only a caller-supplied message.
 */
package com.quadalin.esi.api.messages.exceptions;

public class ConnectionRejectedException extends ApiException
{
	private static final long serialVersionUID = 3253057205991856220L;

	public ConnectionRejectedException(final String message)
	{
		super(message);
	}

}

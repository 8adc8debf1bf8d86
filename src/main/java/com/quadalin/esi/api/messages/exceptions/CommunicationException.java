/*
 * ApiException subtype requiring both a message and a cause. The annotations mark which parameter
 * is which.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Cause;
import com.quadalin.esi.helper.annotation.serializer.Message;

public class CommunicationException extends ApiException
{
	private static final long serialVersionUID = -6223644448578535766L;

	public CommunicationException(@Message final String message, @Cause final Throwable cause)
	{
		super(message, cause);
	}
}

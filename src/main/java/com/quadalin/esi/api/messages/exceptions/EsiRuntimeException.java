/*
 * ApiException subtype created by EsiException.wrapRuntime. Because it does not extend
 * EsiException, EsiException.unwrap skips it and looks only at its causes.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Cause;
import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

public class EsiRuntimeException extends ApiException
{
	private static final long serialVersionUID = 4028811132690537304L;

	@Preferred
	public EsiRuntimeException(@Message final String message, @Cause final Throwable cause)
	{
		super(message, cause);
	}

	public EsiRuntimeException(final String message)
	{
		super(message);
	}

	public EsiRuntimeException(final Throwable cause)
	{
		super(cause);
	}
}

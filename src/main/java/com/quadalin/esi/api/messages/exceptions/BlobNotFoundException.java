/*
 * Signals a missing blob. The public constructor builds the text and delegates to a private
 * message-only constructor.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

import java.util.UUID;

public class BlobNotFoundException extends ApiException
{
	private static final long serialVersionUID = 8907982895049806349L;

	public BlobNotFoundException(final UUID blobID)
	{
		// %s formats a null blobID as "null", so this never throws on null.
		this(String.format("blob %s not found.", blobID));
	}

	@Preferred
	private BlobNotFoundException(@Message final String message)
	{
		super(message);
	}
}

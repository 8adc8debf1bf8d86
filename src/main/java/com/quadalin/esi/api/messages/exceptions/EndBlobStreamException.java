/*
 * Signals that a blob stream has reached its end. The public constructor formats the blob ID,
 * printing "null" for a null ID, and calls the superclass directly.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

import java.util.UUID;

public class EndBlobStreamException extends ApiException
{
	private static final long serialVersionUID = 8907982895049806349L;

	public EndBlobStreamException(final UUID blobID)
	{
		super(String.format("blob %s is end.", blobID));
	}

	@Preferred
	private EndBlobStreamException(@Message final String message)
	{
		super(message);
	}
}

/*
 * Signals that a blob with the given ID is already present, keeping that ID as a field. The
 * UUID-only constructor builds the text and delegates to the message constructor.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Argument;
import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

import java.util.UUID;

public class BlobAlreadyExistsException extends TwcException
{
	private static final long serialVersionUID = 4056063276418142926L;

	@Argument
	private final UUID blobID;

	public BlobAlreadyExistsException(final UUID blobID)
	{
		// toString is called explicitly, so a null blobID throws NullPointerException before the
		// superclass is reached.
		this(String.format("blob %s already exists", blobID.toString()), blobID);
	}

	@Preferred
	public BlobAlreadyExistsException(@Message final String message, final UUID blobID)
	{
		super(message);
		this.blobID = blobID;
	}

	public UUID getBlobID()
	{
		return blobID;
	}
}

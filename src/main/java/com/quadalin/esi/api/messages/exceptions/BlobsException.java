/*
 * Aggregates per-blob failures in a map keyed by blob UUID. The message is built from the caller's
 * map before the copy is stored. Afterwards only a read-only view or key lookups expose the copy,
 * so later changes to the caller's map are not seen.
 */
package com.quadalin.esi.api.messages.exceptions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BlobsException extends ApiException
{
	private static final long serialVersionUID = 1916307480633404511L;

	private final Map<UUID, Throwable> causes;

	public BlobsException(final Map<UUID, Throwable> causes)
	{
		super(createMessage(causes));
		// A null map becomes an empty one, so contains and getCauses never see null.
		this.causes = causes == null ? new HashMap<UUID, Throwable>() : new HashMap<UUID, Throwable>(causes);
	}

	public boolean contains(final UUID blobID)
	{
		return causes.containsKey(blobID);
	}

	public Map<UUID, Throwable> getCauses()
	{
		return Collections.unmodifiableMap(causes);
	}

	private static String createMessage(final Map<UUID, Throwable> causes)
	{
		final StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("Blobs Exception").append(System.lineSeparator());
		// A null map reports 0 exceptions; an empty map also gives 0.
		final int numberOfExceptions = causes == null ? 0 : causes.size();
		stringBuilder.append("The number of exceptions: ").append(numberOfExceptions).append(System.lineSeparator());
		if (causes != null)
		{
			// Lines follow the map's iteration order. With two entries the text is the header,
			// "The number of exceptions: 2", then one "Blob ID: <id>, cause : <message>" line
			// each.
			for (final Map.Entry<UUID, Throwable> entry : causes.entrySet())
			{
				final UUID blobID = entry.getKey();
				// Each value must be non-null, since getMessage is called on it.
				final Throwable cause = entry.getValue();
				stringBuilder.append("Blob ID: ").append(blobID).append(", cause : ").append(cause.getMessage())
						.append(System.lineSeparator());
			}
		}

		return stringBuilder.toString();
	}

}

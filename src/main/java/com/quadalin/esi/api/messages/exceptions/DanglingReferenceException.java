/*
 * Lists EObject IDs that have dangling references. It keeps its own copy of the IDs and hands out
 * copies, so neither the caller's collection nor a returned list can change the stored one.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Argument;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class DanglingReferenceException extends ApiException
{
	private static final long serialVersionUID = -8618372567188406676L;

	@Argument
	private final List<UUID> iDs;

	/**
	 * ids must be non-null; size() is called on it while the message is built.
	 */
	public DanglingReferenceException(final Collection<UUID> ids)
	{
		super(createMessage(ids));
		iDs = new ArrayList<>(ids);
	}

	public List<UUID> getIDs()
	{
		return new ArrayList<>(iDs);
	}

	private static String createMessage(final Collection<UUID> ids)
	{
		// One ID gives "EObject <id> has dangling references."; any other count uses the list
		// form.
		if (ids.size() == 1)
		{
			return String.format("EObject %s has dangling references.", ids.iterator().next());
		}
		else
		{
			final StringBuilder stringBuilder = new StringBuilder("EObjects have dangling references: ");
			for (final UUID id : ids)
			{
				stringBuilder.append(String.format("%s, ", id));
			}
			// Removes the trailing ", ". With no IDs it removes the prefix's ": " instead, leaving
			// "EObjects have dangling references".
			stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length());
			return stringBuilder.toString();
		}
	}
}

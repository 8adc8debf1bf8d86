/*
 * Lists EObject IDs that were not found. Both constructors store their own list; a single ID and a
 * one-element collection produce the same text.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Argument;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;

public class EObjectNotFoundException extends ApiException
{

	private static final long serialVersionUID = -3070249178850071850L;

	@Argument
	private final List<UUID> ids;

	/**
	 * The list stays mutable, since it is created empty and then given the one ID.
	 */
	public EObjectNotFoundException(final UUID id)
	{
		super(String.format("EObject %s not found.", id));
		this.ids = new ArrayList<>();
		this.ids.add(id);
	}

	@Preferred
	public EObjectNotFoundException(final Collection<UUID> eObjectIds)
	{
		super(createMessage(eObjectIds));
		// Copies the collection, so later changes by the caller are not seen; a null collection
		// throws at size() in createMessage first.
		this.ids = new ArrayList<>(eObjectIds);
	}

	private static String createMessage(final Collection<UUID> ids)
	{
		// With two IDs the text is "EObjects not found: a, b".
		if (ids.size() == 1)
		{
			return String.format("EObject %s not found.", ids.iterator().next());
		}
		else
		{
			final StringBuilder stringBuilder = new StringBuilder("EObjects not found: ");
			for (final UUID id : ids)
			{
				stringBuilder.append(String.format("%s, ", id));
			}
			// Trims the final ", ". An empty collection instead loses the prefix's ": ", giving
			// "EObjects not found".
			stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length());
			return stringBuilder.toString();
		}
	}

	public List<UUID> getIds()
	{
		// Returns a fresh copy each call.
		return new ArrayList<>(ids);
	}
}

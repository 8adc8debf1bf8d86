/*
 * Signals a missing category. It keeps the category ID as a field and formats it into the message;
 * a null ID prints as "null".
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Argument;

import java.util.UUID;

public class CategoryNotFoundException extends ApiException
{
	private static final long serialVersionUID = 8203984924251294057L;

	@Argument
	private final UUID categoryID;

	public CategoryNotFoundException(final UUID categoryID)
	{
		super(String.format("Category %s not found.", categoryID));
		this.categoryID = categoryID;
	}

	public UUID getCategoryID()
	{
		return categoryID;
	}
}

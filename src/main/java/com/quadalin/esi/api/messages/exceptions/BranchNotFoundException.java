/*
 * Signals a branch missing from a resource. The public constructor formats the text for a private
 * message-only constructor.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

import java.util.UUID;

public class BranchNotFoundException extends ApiException
{
	private static final long serialVersionUID = -952292524167331524L;

	public BranchNotFoundException(final UUID resourceID, final UUID branchID)
	{
		// The format takes branchID first, then resourceID.
		this(String.format("branch %s not found in resource %s.", branchID, resourceID));
	}

	@Preferred
	private BranchNotFoundException(@Message final String message)
	{
		super(message);
	}
}

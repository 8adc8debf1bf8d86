/*
 * Signals that a branch may not be removed from a resource. The UUID constructor formats the text
 * and delegates to the message constructor.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

import java.util.UUID;

public class BranchDeletionNotAllowedException extends ApiException
{
	private static final long serialVersionUID = -2669028224463719137L;

	@Preferred
	public BranchDeletionNotAllowedException(final @Message String message)
	{
		super(message);
	}

	public BranchDeletionNotAllowedException(final UUID resourceID, final UUID branchID)
	{
		// The format takes branchID first, then resourceID, the reverse of the parameter order.
		this(String.format("branch %s is not allowed to delete from resource %s.", branchID, resourceID));
	}
}

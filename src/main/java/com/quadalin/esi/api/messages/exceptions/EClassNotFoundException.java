/*
 * Signals a missing eClass by name. For "Foo" the message is "eClass not found: Foo.".
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.WithDummy;

public class EClassNotFoundException extends ApiException
{
	private static final long serialVersionUID = -1633457204781601942L;

	public EClassNotFoundException(final String name)
	{
		this(true, new StringBuilder().append("eClass not found: ").append(name).append(".").toString());
	}

	/**
	 * The unused boolean keeps this private signature distinct from the public single-String
	 * constructor.
	 */
	@WithDummy
	private EClassNotFoundException(final boolean dummy, @Message(1) final String message)
	{
		super(message);
	}
}

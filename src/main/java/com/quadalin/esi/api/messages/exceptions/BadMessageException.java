/*
 * Reports a message that could not be handled, keeping the receiver, sender and version alongside
 * the text. The four-argument constructor delegates to the five-argument one with a null cause.
 */
package com.quadalin.esi.api.messages.exceptions;

import com.quadalin.esi.helper.annotation.serializer.Argument;
import com.quadalin.esi.helper.annotation.serializer.Message;
import com.quadalin.esi.helper.annotation.serializer.Preferred;

public class BadMessageException extends ApiException
{
	private static final long serialVersionUID = -5888622330733589840L;

	/**
	 * Indices 1 to 3 follow the order receiver, sender, version, which matches the constructor
	 * parameter order.
	 */
	@Argument(1)
	private final String receiver;
	@Argument(2)
	private final String sender;
	@Argument(3)
	private final String version;

	@Preferred
	public BadMessageException(@Message final String message,
							   final String receiver,
							   final String sender,
							   final String version)
	{
		// No cause is recorded on this path.
		this(message, receiver, sender, version, null);
	}

	public BadMessageException(final String message,
							   final String receiver,
							   final String sender,
							   final String version,
							   final Throwable cause)
	{
		super(message, cause);
		// Assignment order differs from parameter order, but each field takes its same-named
		// parameter.
		this.sender = sender;
		this.receiver = receiver;
		this.version = version;
	}

	public String getVersion()
	{
		return version;
	}

	public String getReceiver()
	{
		return receiver;
	}

	public String getSender()
	{
		return sender;
	}

}

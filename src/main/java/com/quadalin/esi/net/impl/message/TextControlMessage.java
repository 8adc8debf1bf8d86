/*
 * Control message carrying one text string, which is checked on construction.
 */
package com.quadalin.esi.net.impl.message;

import com.quadalin.esi.core.msg.net.ControlMessage;
import com.quadalin.esi.helper.validation.Preconditions;

public class TextControlMessage implements ControlMessage {
	/**
	 * The message text.
	 */
	private final String text;

	/**
	 * The text is passed to Preconditions.check before it is stored, so validation happens before
	 * assignment.
	 */
	public TextControlMessage(final String text) {
		Preconditions.check("message", text);
		this.text = text;
	}

	public String getText() {
		return text;
	}
}

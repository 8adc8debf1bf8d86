/*
 * Immutable wrapper that carries an EventListener reference inside a message object.
 */
package com.quadalin.esi.net.impl.message;

import com.quadalin.esi.common.util.event.EventListener;

public class SessionHolder {

	private final EventListener session;

	public SessionHolder(final EventListener session) {
		super();
		this.session = session;
	}

	/**
	 * @return the session
	 */
	public EventListener getSession() {
		return session;
	}

}

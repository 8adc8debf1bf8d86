package com.quadalin.esi.net.connection;

import com.quadalin.esi.common.util.event.EventListener;

import java.util.UUID;

/**
 * A session identified by a UUID.
 */
public interface Session {

	/**
	 * Retrieves the UUID that uniquely identifies this session.
	 *
	 * @return the UUID that identifies this session.
	 */
	public UUID getId();

	/**
	 * Subscribes to session events.
	 *
	 * @param listeners
	 *            the listeners to be subscribed.
	 */
	public void subscribe(EventListener listeners);

	/**
	 * Disconnects this session.
	 */
	public void disconnect();
}

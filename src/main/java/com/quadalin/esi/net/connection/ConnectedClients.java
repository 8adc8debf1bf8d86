/*
 * Holds a snapshot of connected clients keyed by UUID. The constructor copies the given map and
 * getClientIds returns a fresh copy, so changes on either side never reach the stored map.
 */
package com.quadalin.esi.net.connection;

import com.quadalin.esi.helper.util.Preconditions;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Represents connected clients by their IDs.
 */
public class ConnectedClients {

	private final Map<UUID, String> clientIds;

	public ConnectedClients(Map<UUID, String> connectedClientIDs) {
		// Rejects a null map before it is copied.
		Preconditions.checkNotNull("connectedClientIDs", connectedClientIDs);
		this.clientIds = new HashMap<>(connectedClientIDs);
	}

	/**
	 * Defensive copy
	 */
	public Map<UUID, String> getClientIds() {
		return new HashMap<UUID, String>(clientIds);
	}

	public int getClientCount() {
		return clientIds.size();
	}
}

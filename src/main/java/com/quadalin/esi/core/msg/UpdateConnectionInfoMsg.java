/*
 * Snapshot of one host's connected clients. The constructor passes the host and the map to
 * Checks.notNull, then copies the map into a new HashMap, so later changes the caller makes to its
 * own map do not alter this message.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.common.Checks;
import com.quadalin.esi.serializer.IMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class UpdateConnectionInfoMsg implements IMessage {
	private static final long serialVersionUID = 1L;
	private String              host;
	private Map<UUID, String>	connectedClientIDs;

	public UpdateConnectionInfoMsg(String host, Map<UUID, String> connectedClientIDs) {
		Checks.notNull("host", host);
		Checks.notNull("connectedClientIDs", connectedClientIDs);

		this.host = host;
		this.connectedClientIDs = new HashMap<UUID, String>(connectedClientIDs);
	}

	public String getHost() {
		return host;
	}

	/**
	 * Counts map entries, that is, distinct client UUIDs; two UUIDs mapped to the same string
	 * still count as 2.
	 */
	public int getConnectionCount() {
		return connectedClientIDs.size();
	}

	public Set<UUID> getConnectedClientIDs() {
		// Returns the live key set of the internal map, not a copy; removing a key from it removes
		// that entry from this message, unlike getConnectedClients.
		return connectedClientIDs.keySet();
	}

	public Map<UUID, String> getConnectedClients() {
		return new HashMap<UUID, String>(connectedClientIDs);
	}
}

package com.quadalin.esi.net.messages;

import com.quadalin.esi.common.n;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Envelope with the clients currently connected to the server (proxy).
 *
 */
public class ConnectionInfoNotification {

    private final Map<UUID, String> connectedClientIDs;

    public ConnectionInfoNotification(final Map<UUID, String> connectedClientIDs) {
        n.a("connectedClientIDs", connectedClientIDs);
        // Copied on the way in and out, so later changes to the caller's map or the returned map
        // never alter this snapshot.
        this.connectedClientIDs = new HashMap<>(connectedClientIDs);
    }

    /**
     * The number of connected clients.
     */
    public int getConnectionCount() {
        return this.connectedClientIDs.size();
    }

    public Map<UUID, String> getConnectedClients() {
        return new HashMap<>(this.connectedClientIDs);
    }
}

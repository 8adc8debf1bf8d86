/*
 * Keeps the client sessions of the process in one singleton map from session ID to session, with
 * every access to the map synchronized on the instance. Lookups return copies so callers can
 * iterate without holding the lock. totalCost sums a cost per registered session.
 */
package com.quadalin.esi.client.core.session;

import com.quadalin.esi.api.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SessionRegistry {

	private static final Logger LOG = LoggerFactory.getLogger(SessionRegistry.class);

	private static SessionRegistry INSTANCE = new SessionRegistry();
	private final Map<UUID, ClientSession> sessions = new HashMap<>();

	private SessionRegistry() {
	}

	public static SessionRegistry getInstance() {
		return INSTANCE;
	}

	public synchronized void register(ClientSession session) {
		// A second session with the same ID replaces the first.
		sessions.put(session.getSessionID(), session);
	}

	public synchronized ClientSession get(UUID sessionID) {
		return sessions.get(sessionID);
	}

	public synchronized Collection<ClientSession> getSessions() {
		// A copy, so later register or unregister calls do not change a list being iterated.
		Collection<ClientSession> vals = new ArrayList<ClientSession>();
		for (ClientSession session : sessions.values()) {
			vals.add(session);
		}
		return vals;
	}

	public synchronized List<String> getSessionNames() {
		List<String> sessionNames = new ArrayList<>(sessions.size());
		for (ClientSession session : sessions.values()) {
			String sessionName = session.getSessionName();
			// Sessions without a name are left out, so the list can be shorter than size().
			if (sessionName != null) {
				sessionNames.add(sessionName);
			}
		}
		return sessionNames;
	}

	public synchronized Session unregister(UUID sessionID) {
		// Returns null when no session has this ID.
		return sessions.remove(sessionID);
	}

	public synchronized int size() {
		return sessions.size();
	}

	// Cost of a session: a fixed base plus the value of its cluster
	private long costOf(Session session) {
		UUID cluster = session.getClusterID();
		long cost = 10000;

		cost += ResourceRegistry.getInstance().getStartTime(cluster);
		return cost;
	}

	public long totalCost() {
		long cost = 0;
		// Iterates the copy from getSessions. For example, two sessions whose cluster lookups both
		// return 5 cost 10005 each, giving (10005 + 10005) * 2 = 40020.
		for (Session s : getSessions()) {
			cost += costOf(s);
		}
		return cost * 2;
	}
}

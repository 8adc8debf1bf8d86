// Stands in for the model server (the model server can't be had): one logged-in session.
package com.quadalin.esi.stub.server;

import java.util.UUID;

/**
 * A session opened by a login and ended by LastMsg; areas keep their per-session data in their
 * own state, keyed by {@link #id}.
 */
public class StubSession {

	public final UUID id = UUID.randomUUID();
	public final ServerState state;
	public final UserDirectory.User user;
	/** The licence mode's value as the login message carried it; may be null. */
	public final UUID licenseMode;
	public final String clientInfo;
	public final long loginTime = System.currentTimeMillis();

	StubSession(ServerState state, UserDirectory.User user, UUID licenseMode, String clientInfo) {
		this.state = state;
		this.user = user;
		this.licenseMode = licenseMode;
		this.clientInfo = clientInfo;
	}
}

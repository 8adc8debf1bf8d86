// Stands in for the model server (the model server can't be had): all of its state, in memory.
package com.quadalin.esi.stub.server;

import com.typesafe.config.Config;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's whole state, seeded only with the administrator of the settings and kept while
 * the server stops and starts again. Each area keeps its state in one field here. Guarded by its
 * own lock (see {@link AreaHandler}).
 */
public class ServerState {

	public final Config settings;
	public final UUID clusterId = UUID.randomUUID();
	public final UserDirectory users = new UserDirectory();
	/** Login token to user name. */
	public final Map<String, String> tokens = new HashMap<>();
	public final Map<UUID, StubSession> sessions = new LinkedHashMap<>();
	public final RepositoryStore repository = new RepositoryStore();
	private final List<String> log = new ArrayList<>();

	public ServerState(Config settings) {
		this.settings = settings;
		String admin = settings.getString("esi.stub.admin.name");
		users.add(admin, settings.getString("esi.stub.admin.password"));
		String token = settings.getString("esi.stub.admin.token");
		if (!token.isEmpty()) {
			tokens.put(token, admin);
		}
	}

	public String host() {
		return settings.getString("esi.net.host");
	}

	public int port() {
		return settings.getInt("esi.net.port");
	}

	/** The cluster's hosts as "host:port": this one server. */
	public ArrayList<String> hosts() {
		ArrayList<String> hosts = new ArrayList<>();
		hosts.add(host() + ":" + port());
		return hosts;
	}

	/** Adds a line to the server log. */
	public void log(String line) {
		log.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " " + line);
	}

	public byte[] logContent() {
		return (String.join("\n", log) + "\n").getBytes(StandardCharsets.UTF_8);
	}
}

// Stands in for the model server (the model server can't be had): the program, on the project's own
// start in server mode, listening on the loopback port of its settings.
package com.quadalin.esi.stub.server;

import com.quadalin.esi.api.util.EsiUtil;
import com.quadalin.esi.client.core.EsiImpl;
import com.quadalin.esi.config.EsiConfigService;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The stand-in model server. Settings, lowest first: the shipped reference.conf, {@link #DEFAULTS},
 * the map given here, then system properties (e.g. -Desi.net.port=4000). It listens on esi.net.host
 * and esi.net.port. Its state lives in this object, so stop() and start() again keep the sessions.
 */
public final class StubServer {

	private static final Logger LOG = LoggerFactory.getLogger(StubServer.class);

	public static final Map<String, Object> DEFAULTS = Map.of("esi.net.server-mode", true,
			"esi.stub.admin.name", "admin", "esi.stub.admin.password", "admin", "esi.stub.admin.token", "",
			"esi.stub.reconnect-timeout", 60000, "esi.stub.retry-waiting-time", 500);

	private final Map<String, Object> settings = new HashMap<>(DEFAULTS);
	private final ServerState state;

	public StubServer(Map<String, ?> settings) {
		this.settings.putAll(settings);
		this.state = new ServerState(new EsiConfigService(this.settings).getConfig());
	}

	public ServerState getState() {
		return state;
	}

	/** Starts the runtime in server mode and the service actor. */
	public void start() {
		EsiUtil.getESI(settings);
		EsiImpl.getInstance().getSupervisorFactory().createEsiRootActor(ServiceActor.props(state), ServiceActor.NAME);
		EsiImpl.getInstance().getSupervisorFactory().createEsiRootActor(StreamActor.props(state), StreamActor.NAME);
		LOG.info("Stand-in model server listening on {}:{}", state.host(), state.port());
	}

	/** Stops the runtime; the state stays. */
	public void stop() {
		EsiUtil.stop();
	}

	/** Runs until the process is ended. */
	public static void main(String[] args) {
		StubServer server = new StubServer(Map.of());
		server.start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
	}
}

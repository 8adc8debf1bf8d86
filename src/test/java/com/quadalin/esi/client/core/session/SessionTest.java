/*
 * Runs Session lifecycle tests against one model server started by StandIn and one ESI instance,
 * both created before all tests and stopped after them. Sessions are opened by username and
 * password, by token, through the generic mechanism and through deprecated forms, then checked for
 * state, user, host, version and health. Two tests restart the server while a listener feeds
 * connection events into a blocking queue; the listener is registered before the restart, so no
 * event is lost. Polls wait up to 30 seconds because reconnection happens in the background.
 */
package com.quadalin.esi.client.core.session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.esi.api.ConnectionEvent.ConnectionEventType;
import com.quadalin.esi.api.ESI;
import com.quadalin.esi.api.Session;
import com.quadalin.esi.api.SessionState;
import com.quadalin.esi.api.config.ServerServices;
import com.quadalin.esi.api.health.ClusterHealth;
import com.quadalin.esi.api.messages.health.NodeHealth;
import com.quadalin.esi.api.util.EsiUtil;
import com.quadalin.esi.stub.server.StandIn;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Sessions opened through EsiUtil against the stand-in model server, run in its own JVM by
 * {@link StandIn} on a free loopback port.
 */
class SessionTest {

	/**
	 * Handed to the server as esi.stub.admin.token; opening with this token, directly or read from
	 * a file, is expected to log in as "admin".
	 */
	private static final String TOKEN = "token-of-admin";

	private static StandIn server;
	private static ESI esi;

	@BeforeAll
	static void start() throws Exception {
		server = new StandIn(Map.of("esi.stub.admin.token", TOKEN));
		esi = EsiUtil.getESI();
		// Set once on the shared factory, so every session the tests create caches under the
		// server's directory.
		esi.getSessionFactory().setCachePath(server.dir().resolve("cache").toString());
	}

	@AfterAll
	static void end() throws Exception {
		// ESI is stopped first, then the server, the reverse of the start order.
		EsiUtil.stop();
		server.stop();
	}

	@Test
	void opensAnswersAndCloses() throws Exception {
		Session session = esi.getSessionFactory().createSession();

		// server::log is a Supplier, so JUnit reads the server log only when the assertion fails.
		// The name is given as "Admin" but reported below as "admin".
		assertTrue(session.open(server.at().username("Admin", "admin")), server::log);

		assertEquals(SessionState.OPEN, session.getState());
		assertEquals("admin", session.getUsername());
		assertEquals("localhost:" + server.port(), session.getConnectedHost());
		assertTrue(session.getCapabilities().contains("19.0.3"));
		String version = System.getProperty("project.version");
		// All four components are expected to report the version the build passes in the
		// project.version system property.
		assertEquals(Map.of("MSE", version, "ESI", version, "ESC", version, "Repository", version),
				session.getVersionInfo());
		assertEquals(Integer.toString(server.port()), session.getActiveHosts().get(0).getPort());
		ClusterHealth health = session.getClusterHealth();
		assertEquals(NodeHealth.Status.UP, health.getNodeHealth().get(0).getStatus());
		String id = session.getSessionID().toString();
		// The session id must appear in the INFO log; after close, a second session reads the same
		// log for the close line, since the closed session can no longer be asked.
		assertTrue(new String(session.getLogStream("INFO").readAllBytes(), StandardCharsets.UTF_8).contains(id));

		session.close();

		assertEquals(SessionState.CLOSED, session.getState());
		Session other = esi.getSessionFactory().createSession();
		// A token alone, with no username, still resolves to the user "admin".
		assertTrue(other.open(server.at().token(TOKEN)));
		assertEquals("admin", other.getUsername());
		assertTrue(new String(other.getLogStream("INFO").readAllBytes(), StandardCharsets.UTF_8)
				.contains("Session " + id + " of admin closed"));
		other.close();
	}

	@Test
	void wrongPasswordIsRefused() {
		Session session = esi.getSessionFactory().createSession();

		// A failed open returns false rather than throwing, and leaves the session CLOSED with no
		// session id.
		assertFalse(session.open(server.at().username("admin", "wrong")));

		assertEquals(SessionState.CLOSED, session.getState());
		assertNull(session.getSessionID());
	}

	@Test
	void serverRestartIsReportedAndResumed() throws Exception {
		Session session = esi.getSessionFactory().createSession();
		assertTrue(session.open(server.at().username("admin", "admin")), server::log);
		BlockingQueue<ConnectionEventType> events = new LinkedBlockingQueue<>();
		session.addConnectionListener(event -> events.add(event.getType()));

		server.restart();

		// The loss must be reported before the reconnect; poll returns null on timeout, which
		// fails the check and prints the server log.
		assertEquals(ConnectionEventType.CONNECTION_LOST, events.poll(30, TimeUnit.SECONDS), server::log);
		assertEquals(ConnectionEventType.RECONNECTED, events.poll(30, TimeUnit.SECONDS), server::log);
		assertEquals(SessionState.OPEN, session.getState());
		// After resuming, the session knows exactly one host again.
		assertEquals(1, session.getActiveHosts().size());
		session.close();
	}

	@Test
	void opensWithTheGenericMechanism() {
		Session session = esi.getSessionFactory().createSession();

		// The "basic" mechanism is given the name and password as its arguments.
		assertTrue(session.open(server.at().authenticate("basic", "admin", "admin")), server::log);

		assertEquals("admin", session.getUsername());
		session.close();
	}

	@Test
	@SuppressWarnings("deprecation")
	void deprecatedFormsOpen() throws Exception {
		String host = "localhost:" + server.port();
		// The deprecated factory call takes the "localhost:port" host string and returns an
		// already open session.
		Session byPassword = esi.getSessionFactory().openSession(host, "admin", "admin");
		assertEquals(SessionState.OPEN, byPassword.getState(), server::log);
		byPassword.close();

		// The three-argument open is given the path of a file holding the token and a newline; the
		// user comes from the token, not from "someone".
		Path token = Files.writeString(server.dir().resolve("token"), TOKEN + "\n");
		Session byToken = esi.getSessionFactory().createSession();
		assertTrue(byToken.open(host, "someone", token.toString()), server::log);
		assertEquals("admin", byToken.getUsername());
		byToken.close();
	}

	@Test
	void lostConnectionWithoutAutoReconnectDisconnects() throws Exception {
		Session session = server.open(esi, server.at().username("admin", "admin"));
		// With auto-reconnect off, a restart ends in DISCONNECTED instead of a
		// lost-then-reconnected pair, and calls that need the server throw TwcWrapperException.
		session.setAutoReconnectEnabled(false);
		BlockingQueue<ConnectionEventType> events = new LinkedBlockingQueue<>();
		session.addConnectionListener(event -> events.add(event.getType()));

		server.restart();

		assertEquals(ConnectionEventType.DISCONNECTED, events.poll(30, TimeUnit.SECONDS), server::log);
		assertEquals(SessionState.DISCONNECTED, session.getState());
		assertThrows(TwcWrapperException.class, session::getActiveHosts);
	}

	@Test
	void offlineSessionReconnects() throws Exception {
		Session session = server.open(esi, server.at().username("admin", "admin"));
		BlockingQueue<ConnectionEventType> events = new LinkedBlockingQueue<>();
		session.addConnectionListener(event -> events.add(event.getType()));

		// offline and reconnect run on the test thread; the poll below has no timeout, so
		// RECONNECTED must already be queued when reconnect returns.
		session.offline();
		assertEquals(SessionState.OFFLINE, session.getState());
		session.reconnect();

		assertEquals(ConnectionEventType.RECONNECTED, events.poll(), server::log);
		assertEquals(SessionState.OPEN, session.getState());
		assertEquals(1, session.getActiveHosts().size());
		session.close();
	}

	@Test
	void serverServicesNameTheHostAsked() {
		// The services echo the host and port asked for, report TLS off and give no authorization
		// URL.
		ServerServices services = esi.getServerServices("localhost:" + server.port(), false, null);

		assertEquals("localhost", services.getJavaAPIConnectionHostName());
		assertEquals(server.port(), services.getJavaAPIConnectionPort());
		assertFalse(services.isJavaAPIConnectionTlsEnabled());
		assertNull(services.getAuthorizationURL());
	}
}

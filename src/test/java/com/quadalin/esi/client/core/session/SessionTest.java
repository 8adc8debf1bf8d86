package com.quadalin.esi.client.core.session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.esi.api.ConnectionEvent.ConnectionEventType;
import com.quadalin.esi.api.ESI;
import com.quadalin.esi.api.Session;
import com.quadalin.esi.api.SessionConfigurator;
import com.quadalin.esi.api.SessionState;
import com.quadalin.esi.api.health.ClusterHealth;
import com.quadalin.esi.api.messages.health.NodeHealth;
import com.quadalin.esi.api.util.EsiUtil;
import com.quadalin.esi.stub.server.StubServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Sessions opened through EsiUtil against the stand-in model server, run in its own JVM by
 * {@link #main} on a free loopback port.
 */
class SessionTest {

	private static final String TOKEN = "token-of-admin";

	private static Process server;
	private static Path serverLog;
	private static int port;
	private static ESI esi;

	/**
	 * The stand-in: args port, token. Each input line "restart" stops and starts it again; it stops
	 * when its input closes.
	 */
	public static void main(String[] args) throws Exception {
		StubServer stub = new StubServer(Map.of("esi.net.host", "localhost", "esi.net.port", Integer.parseInt(args[0]),
				"esi.stub.admin.token", args[1]));
		stub.start();
		System.out.println("READY");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			stub.stop();
			stub.start();
			System.out.println("READY");
		}
		stub.stop();
	}

	@BeforeAll
	static void start() throws Exception {
		Path dir = Files.createTempDirectory("session");
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString()));
		ManagementFactory.getRuntimeMXBean().getInputArguments().stream().filter(a -> a.startsWith("--add-opens"))
				.forEach(command::add);
		command.addAll(List.of("-cp", System.getProperty("java.class.path"), SessionTest.class.getName(),
				Integer.toString(port), TOKEN));
		serverLog = dir.resolve("server.log");
		server = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(serverLog.toFile()).start();
		awaitReady(1);
		esi = EsiUtil.getESI();
		esi.getSessionFactory().setCachePath(dir.resolve("cache").toString());
	}

	@AfterAll
	static void end() throws Exception {
		EsiUtil.stop();
		server.getOutputStream().close();
		if (!server.waitFor(30, TimeUnit.SECONDS)) {
			server.destroyForcibly();
		}
	}

	private static void awaitReady(int times) throws Exception {
		for (int i = 0; i < 600 && log().split("READY", -1).length <= times; i++) {
			assertTrue(server.isAlive(), SessionTest::log);
			Thread.sleep(100);
		}
		assertEquals(times + 1, log().split("READY", -1).length, SessionTest::log);
	}

	private static String log() {
		try {
			return Files.readString(serverLog);
		} catch (Exception e) {
			return e.toString();
		}
	}

	private static SessionConfigurator at() {
		return new SessionConfigurator().host("localhost").port(port);
	}

	@Test
	void opensAnswersAndCloses() throws Exception {
		Session session = esi.getSessionFactory().createSession();

		assertTrue(session.open(at().username("Admin", "admin")), SessionTest::log);

		assertEquals(SessionState.OPEN, session.getState());
		assertEquals("admin", session.getUsername());
		assertEquals("localhost:" + port, session.getConnectedHost());
		assertTrue(session.getCapabilities().contains("19.0.3"));
		assertTrue(session.getVersionInfo().containsKey("ESI"));
		assertEquals(Integer.toString(port), session.getActiveHosts().get(0).getPort());
		ClusterHealth health = session.getClusterHealth();
		assertEquals(NodeHealth.Status.UP, health.getNodeHealth().get(0).getStatus());
		String id = session.getSessionID().toString();
		assertTrue(new String(session.getLogStream("INFO").readAllBytes(), StandardCharsets.UTF_8).contains(id));

		session.close();

		assertEquals(SessionState.CLOSED, session.getState());
		Session other = esi.getSessionFactory().createSession();
		assertTrue(other.open(at().token(TOKEN)));
		assertEquals("admin", other.getUsername());
		assertTrue(new String(other.getLogStream("INFO").readAllBytes(), StandardCharsets.UTF_8)
				.contains("Session " + id + " of admin closed"));
		other.close();
	}

	@Test
	void wrongPasswordIsRefused() {
		Session session = esi.getSessionFactory().createSession();

		assertFalse(session.open(at().username("admin", "wrong")));

		assertEquals(SessionState.CLOSED, session.getState());
		assertNull(session.getSessionID());
	}

	@Test
	void serverRestartIsReportedAndResumed() throws Exception {
		Session session = esi.getSessionFactory().createSession();
		assertTrue(session.open(at().username("admin", "admin")), SessionTest::log);
		BlockingQueue<ConnectionEventType> events = new LinkedBlockingQueue<>();
		session.addConnectionListener(event -> events.add(event.getType()));

		PrintStream control = new PrintStream(server.getOutputStream(), true, StandardCharsets.UTF_8);
		control.println("restart");

		assertEquals(ConnectionEventType.CONNECTION_LOST, events.poll(30, TimeUnit.SECONDS), SessionTest::log);
		awaitReady(2);
		assertEquals(ConnectionEventType.RECONNECTED, events.poll(30, TimeUnit.SECONDS), SessionTest::log);
		assertEquals(SessionState.OPEN, session.getState());
		assertEquals(1, session.getActiveHosts().size());
		session.close();
	}
}

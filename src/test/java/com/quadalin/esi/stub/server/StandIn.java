package com.quadalin.esi.stub.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quadalin.esi.api.ESI;
import com.quadalin.esi.api.Session;
import com.quadalin.esi.api.SessionConfigurator;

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
import java.util.concurrent.TimeUnit;

/**
 * The stand-in model server in a child JVM on a free loopback port, its settings given as system
 * properties there, its output in server.log of a new temporary directory.
 */
public final class StandIn {

	private final Path dir;
	private final int port;
	private final Process process;
	private int starts;

	/**
	 * The child: it prints READY once started; each input line stops and starts it again; it stops
	 * when its input closes.
	 */
	public static void main(String[] args) throws Exception {
		StubServer stub = new StubServer(Map.of());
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

	/** Starts the stand-in with the settings given besides host and port, and waits until it is ready. */
	public StandIn(Map<String, ?> settings) throws Exception {
		dir = Files.createTempDirectory("standin");
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		List<String> command = new ArrayList<>(List.of(Paths.get(System.getProperty("java.home"), "bin", "java").toString()));
		ManagementFactory.getRuntimeMXBean().getInputArguments().stream().filter(a -> a.startsWith("--add-opens"))
				.forEach(command::add);
		command.addAll(List.of("-Desi.net.host=localhost", "-Desi.net.port=" + port));
		settings.forEach((key, value) -> command.add("-D" + key + "=" + value));
		command.addAll(List.of("-cp", System.getProperty("java.class.path"), StandIn.class.getName()));
		process = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(dir.resolve("server.log").toFile())
				.start();
		awaitReady();
	}

	/** The temporary directory of the log; the tests keep their files there too. */
	public Path dir() {
		return dir;
	}

	public int port() {
		return port;
	}

	public String log() {
		try {
			return Files.readString(dir.resolve("server.log"));
		} catch (Exception e) {
			return e.toString();
		}
	}

	public SessionConfigurator at() {
		return new SessionConfigurator().host("localhost").port(port);
	}

	/** A session opened through the runtime given; a refusal fails the test. */
	public Session open(ESI esi, SessionConfigurator configurator) {
		Session session = esi.getSessionFactory().createSession();
		assertTrue(session.open(configurator), this::log);
		return session;
	}

	/** Stops the stand-in and starts it again, its state kept, and waits until it is ready. */
	public void restart() throws Exception {
		new PrintStream(process.getOutputStream(), true, StandardCharsets.UTF_8).println("restart");
		awaitReady();
	}

	public void stop() throws Exception {
		process.getOutputStream().close();
		if (!process.waitFor(30, TimeUnit.SECONDS)) {
			process.destroyForcibly();
		}
	}

	private void awaitReady() throws Exception {
		starts++;
		for (int i = 0; i < 600 && log().split("READY", -1).length <= starts; i++) {
			assertTrue(process.isAlive(), this::log);
			Thread.sleep(100);
		}
		assertEquals(starts + 1, log().split("READY", -1).length, this::log);
	}
}

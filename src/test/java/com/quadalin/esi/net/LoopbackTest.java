/*
 * Starts the runtime in server mode in a separate JVM that runs main, with a self-signed PKCS12
 * key store made by keytool. It waits for that process to print READY, then starts a client
 * runtime in this JVM. Tests run in @Order order: first the client reaches the server's Echo actor
 * plainly and over TLS, then several tests run their own network servers in this JVM. Last, the
 * client runtime is stopped and the server process is ended by closing its input, and must exit
 * with 0.
 */
package com.quadalin.esi.net;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import akka.actor.ActorSystem;
import akka.actor.Props;
import akka.actor.UntypedAbstractActor;

import com.quadalin.esi.api.ESI;
import com.quadalin.esi.api.util.EsiUtil;
import com.quadalin.esi.client.core.EsiImpl;
import com.quadalin.esi.net.connection.AbstractConnection;
import com.quadalin.esi.net.connection.ConnectionConfig;
import com.quadalin.esi.net.connection.HostPort;
import com.quadalin.esi.net.server.NetServer;
import com.quadalin.esi.net.server.NettyEventLoops;
import com.quadalin.esi.net.server.ServerRegistry;

import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.socket.SocketChannel;

import java.io.File;
import java.io.FileInputStream;
import java.lang.management.ManagementFactory;
import java.net.BindException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * A server program (the runtime in server mode, started in its own JVM by {@link #main}) and a
 * client started by EsiUtil in this JVM, over loopback, plain and TLS.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LoopbackTest {

	/**
	 * Used for the key store, its key, the server's TLS settings and the trust store configs built
	 * by config.
	 */
	private static final String PASSWORD = "loopback";
	/**
	 * Path of the actor that main creates under the name ServerServiceActor; ask resolves it on
	 * the remote side.
	 */
	private static final String SERVICE = "/user/esi/ServerServiceActor";

	@TempDir
	static Path dir;
	private static Process server;
	private static Path serverLog;
	private static int port;
	private static int sslPort;
	private static KeyStore trustStore;
	private static ESI esi;

	/** Answers every message with "echo:" and the message. */
	static class Echo extends UntypedAbstractActor {
		@Override
		public void onReceive(Object msg) {
			// Replies to whoever sent the message, which is how sendMessage in ask gets its
			// answer.
			getSender().tell("echo:" + msg, getSelf());
		}
	}

	/**
	 * The server program: args port, TLS port, key store file. Stops when its input closes.
	 */
	public static void main(String[] args) throws Exception {
		EsiUtil.getESI(Map.of("esi.net.server-mode", true, "esi.net.port", Integer.parseInt(args[0]),
				"esi.net.ssl.enabled", true, "esi.net.ssl.port", Integer.parseInt(args[1]),
				"esi.net.ssl.keystore", args[2], "esi.net.ssl.password", PASSWORD));
		// The Echo actor is created only after the runtime has started, and READY is printed after
		// it, so the client never asks before the actor exists.
		EsiImpl.getInstance().getSupervisorFactory().createEsiRootActor(Props.create(Echo.class), "ServerServiceActor");
		System.out.println("READY");
		// Blocks until the parent process closes this process's input, which stopEndsBothPrograms
		// does.
		while (System.in.read() != -1) {
			// wait for the end of the input
		}
		EsiUtil.stop();
	}

	@BeforeAll
	static void start() throws Exception {
		Path keyStoreFile = dir.resolve("server.p12");
		String bin = Paths.get(System.getProperty("java.home"), "bin").toString();
		// The one-day certificate has CN=localhost, the host ask connects to.
		Process keytool = new ProcessBuilder(bin + File.separator + "keytool", "-genkeypair", "-alias", "esi",
				"-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "1", "-storetype", "PKCS12", "-keystore",
				keyStoreFile.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
		assertEquals(0, keytool.waitFor());
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keyStoreFile.toFile())) {
			keyStore.load(in, PASSWORD.toCharArray());
		}
		// load(null, null) starts an empty store, which then holds only the server's certificate.
		trustStore = KeyStore.getInstance("PKCS12");
		trustStore.load(null, null);
		trustStore.setCertificateEntry("esi", keyStore.getCertificate("esi"));

		// Each port comes from binding port 0 and closing the socket right away.
		port = freePort();
		sslPort = freePort();
		List<String> command = new ArrayList<>(List.of(bin + File.separator + "java"));
		// Passes this JVM's --add-opens flags on, so the child runs with the same module openings.
		ManagementFactory.getRuntimeMXBean().getInputArguments().stream().filter(a -> a.startsWith("--add-opens"))
				.forEach(command::add);
		command.addAll(List.of("-cp", System.getProperty("java.class.path"), LoopbackTest.class.getName(),
				Integer.toString(port), Integer.toString(sslPort), keyStoreFile.toString()));
		serverLog = dir.resolve("server.log");
		server = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(serverLog.toFile()).start();
		// Polls the log every 100 ms, at most 600 times (about 60 s), and fails at once with the
		// log if the process ends.
		for (int i = 0; i < 600 && !log().contains("READY"); i++) {
			assertTrue(server.isAlive(), () -> "The server ended: " + log());
			Thread.sleep(100);
		}
		assertTrue(log().contains("READY"), LoopbackTest::log);
		// The client runtime is started with default settings only once the server is up.
		esi = EsiUtil.getESI();
	}

	@AfterAll
	static void end() {
		if (server != null) {
			server.destroyForcibly();
		}
	}

	private static int freePort() throws Exception {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/**
	 * If the log cannot be read, the exception text is returned instead, so assertion messages
	 * still say something.
	 */
	private static String log() {
		try {
			return Files.readString(serverLog);
		} catch (Exception e) {
			return e.toString();
		}
	}

	/**
	 * Each call opens a new connection and closes it even when sending fails.
	 */
	private static Object ask(int remotePort, boolean ssl, KeyStore keyStore, String msg) throws Exception {
		AbstractConnection connection = ((EsiImpl) esi).getNetworking().connect(new HostPort("localhost", remotePort),
				ssl, keyStore);
		try {
			return connection.sendMessage(connection.resolveActor(SERVICE), msg);
		} finally {
			connection.close();
		}
	}

	@Test
	@Order(1)
	void serverActorAnswersOverLoopback() throws Exception {
		assertEquals("echo:plain", ask(port, false, null, "plain"), LoopbackTest::log);
	}

	@Test
	@Order(2)
	void serverActorAnswersOverTls() throws Exception {
		assertEquals("echo:tls", ask(sslPort, true, trustStore, "tls"), LoopbackTest::log);
	}

	@Test
	@Order(3)
	void closedPortRefusesWithConnectException() throws Exception {
		// The port was just released and nothing listens there, so connect must fail with
		// ConnectException.
		int closed = freePort();
		assertThrows(ConnectException.class,
				() -> ((EsiImpl) esi).getNetworking().connect(new HostPort("localhost", closed), false, null));
	}

	@Test
	@Order(3)
	void eachConnectionHandsTheObserverItsOwnFuture() throws Exception {
		// The initializer is called with a future for each accepted channel. Two client sockets
		// must give two futures that complete to different channels, and the loop waits up to
		// about 5 s for both.
		NetServer server = NettyEventLoops.INSTANCE.createServer();
		List<Future<SocketChannel>> futures = new CopyOnWriteArrayList<>();
		server.setInitializer(futures::add);
		InetSocketAddress at = (InetSocketAddress) server.bindAndStart(
				new ConnectionConfig(new InetSocketAddress("127.0.0.1", 0), false, null),
				channel -> new ChannelInboundHandlerAdapter());
		try (Socket first = new Socket("127.0.0.1", at.getPort());
				Socket second = new Socket("127.0.0.1", at.getPort())) {
			for (int i = 0; i < 100 && futures.size() < 2; i++) {
				Thread.sleep(50);
			}
			assertEquals(2, futures.size());
			assertNotEquals(futures.get(0).get(10, TimeUnit.SECONDS), futures.get(1).get(10, TimeUnit.SECONDS));
		} finally {
			server.stop();
		}
	}

	@Test
	@Order(3)
	void serverSwitchedBetweenPlainAndTlsIsStoppedAndStartsAgain() throws Exception {
		for (boolean tls : new boolean[] { false, true }) {
			ServerRegistry servers = new ServerRegistry();
			InetSocketAddress at = (InetSocketAddress) servers.startServer(
					config(new InetSocketAddress("127.0.0.1", 0), tls), channel -> new ChannelInboundHandlerAdapter());
			// Starts a server of the other mode on the address the first server already holds.
			// stopServer must then still find a server there and report true.
			servers.startServer(config(at, !tls), channel -> new ChannelInboundHandlerAdapter());
			assertTrue(servers.stopServer(at));
			// the stopped listener's socket is released by its event loop's next select, just after stop returns
			for (int attempt = 1;; attempt++) {
				try {
					servers.startServer(config(at, tls), channel -> new ChannelInboundHandlerAdapter());
					break;
				} catch (BindException stillHeld) {
					if (attempt == 50) {
						throw stillHeld;
					}
					Thread.sleep(100);
				}
			}
			new Socket("127.0.0.1", at.getPort()).close();
			assertTrue(servers.stopServer(at));
		}
	}

	private static ConnectionConfig config(InetSocketAddress at, boolean tls) {
		ConnectionConfig config = new ConnectionConfig(at, false, null);
		// The tls flag switches TLS on or off, and the trust store and password are passed either
		// way.
		config.configureSsl(tls, trustStore, PASSWORD.toCharArray());
		return config;
	}

	@Test
	@Order(4)
	void stopEndsBothPrograms() throws Exception {
		// Taken before stop, so its termination can still be checked afterwards.
		ActorSystem system = EsiImpl.getInstance().getActorSystem();
		EsiUtil.stop();
		assertTrue(system.whenTerminated().isCompleted());
		// After stop the networking singleton is gone, as well as the actor system.
		assertNull(Networking.getInstance());

		// Closing the child's input ends main's read loop, after which main stops its runtime. The
		// process gets up to 60 s and must exit with 0.
		server.getOutputStream().close();
		assertTrue(server.waitFor(60, TimeUnit.SECONDS), LoopbackTest::log);
		assertEquals(0, server.exitValue(), LoopbackTest::log);
	}
}

package com.quadalin.esi.client.core.session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.Status;

import com.quadalin.esi.api.ConnectionEvent.ConnectionEventType;
import com.quadalin.esi.api.RepositoryManager;
import com.quadalin.esi.api.SessionConfigurator;
import com.quadalin.esi.api.SessionState;
import com.quadalin.esi.api.config.ServerServices;
import com.quadalin.esi.api.constants.LicenseMode;
import com.quadalin.esi.api.info.ResourceInfo;
import com.quadalin.esi.api.messages.exceptions.ClosedSessionException;
import com.quadalin.esi.api.messages.exceptions.CommunicationException;
import com.quadalin.esi.api.messages.exceptions.LoginFailException;
import com.quadalin.esi.api.messages.exceptions.ResourceNotFoundException;
import com.quadalin.esi.api.messages.exceptions.UserGroupNotFoundException;
import com.quadalin.esi.client.core.EsiImpl;
import com.quadalin.esi.client.core.access.cache.ClientStreamManager;
import com.quadalin.esi.client.core.access.cache.ServerConnection;
import com.quadalin.esi.client.core.access.cache.ServerServicesImpl;
import com.quadalin.esi.client.core.session.cache.RepositoryManagerImpl;
import com.quadalin.esi.config.EsiConfigService;
import com.quadalin.esi.core.msg.AuthenticationRequest;
import com.quadalin.esi.core.msg.FirstMsg;
import com.quadalin.esi.core.msg.FirstReply;
import com.quadalin.esi.core.msg.GetAllResourcesOfTypeMsg;
import com.quadalin.esi.core.msg.GetAllResourcesOfTypeReply;
import com.quadalin.esi.core.msg.GetBranchInfosMsg;
import com.quadalin.esi.core.msg.GetBranchInfosReply;
import com.quadalin.esi.core.msg.LastMsg;
import com.quadalin.esi.core.msg.LastReply;
import com.quadalin.esi.core.msg.LoginAppMsg;
import com.quadalin.esi.core.msg.LoginReply;
import com.quadalin.esi.core.msg.LoginTokenMsg;
import com.quadalin.esi.core.msg.LoginTokenReply;
import com.quadalin.esi.core.msg.NegotiateVersionReply;
import com.quadalin.esi.core.msg.NegotiateVersionRequest;
import com.quadalin.esi.core.msg.VersionInfoMsg;
import com.quadalin.esi.core.msg.VersionInfoReply;
import com.quadalin.esi.core.msg.info.impl.ResourceInfoImpl;
import com.quadalin.esi.core.msg.service.GetServerServicesReply;
import com.quadalin.esi.core.msg.service.GetServerServicesRequest;
import com.quadalin.esi.net.Networking;
import com.quadalin.esi.net.connection.AbstractConnection;
import com.quadalin.esi.net.connection.HostPort;

import java.net.ConnectException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The client session, its server connection, the server services and the repository manager,
 * against an in-memory server reached through a fake networking layer.
 */
class ClientSessionTest {

	private static final String HOST = "127.0.0.1:3579";

	private static ActorSystem system;
	private static FakeServer server;

	@BeforeAll
	static void startEsi() {
		system = ActorSystem.create("h5test");
		Map<String, Object> config = new HashMap<>();
		config.put("esi.client.stream.threadpool.pool.size", 2);
		config.put("esi.client.stream.threadpool.keep-alive-time", 1);
		EsiImpl esi = new EsiImpl();
		esi.setEsiConfigService(new EsiConfigService(config));
		esi.setSupervisorFactory((props, name) -> system.deadLetters());
		esi.setNetworking(new Networking() {
			@Override
			public AbstractConnection connect(HostPort remote, boolean withSsl, KeyStore keyStore) throws ConnectException {
				return server.connect();
			}
		});
		esi.activate(null);
	}

	@AfterAll
	static void stopEsi() {
		system.terminate();
	}

	@BeforeEach
	void newServer() {
		server = new FakeServer();
		server.passwords.put("alice", "secret");
		server.tokens.put("tok-1", "Bob");
	}

	private static ClientSession newSession() {
		ClientSession session = new ClientSession(LicenseMode.FULL, null);
		ServerConnection connection = new ServerConnection(session);
		session.registerService(ServerConnection.class, connection);
		session.registerService(ClientStreamManager.class, new ClientStreamManager(session));
		session.registerService(RepositoryManager.class, new RepositoryManagerImpl(session, connection));
		return session;
	}

	private static List<Class<?>> received() {
		return server.received.stream().map(Object::getClass).collect(Collectors.toList());
	}

	@Test
	void opensWithPasswordAndHandsOutServices() {
		ClientSession session = newSession();

		assertTrue(session.open(HOST, "Alice", "secret", null));

		assertEquals(SessionState.OPEN, session.getState());
		assertEquals(Arrays.asList(NegotiateVersionRequest.class, LoginAppMsg.class, FirstMsg.class, VersionInfoMsg.class),
				received());
		assertTrue(server.sessions.contains(session.getSessionID()));
		assertEquals(server.clusterId, session.getClusterID());
		assertEquals("alice", session.getUsername());
		assertEquals(Collections.singleton("19.0.3"), session.getCapabilities());
		assertEquals("1.0", session.getVersionInfo().get("Repository"));
		assertSame(session, SessionRegistry.getInstance().get(session.getSessionID()));
		assertSame(session.getService(RepositoryManager.class), session.getRepositoryManager());
		assertSame(session.getConnection(), session.getServiceByName(ServerConnection.class.getName()));
	}

	@Test
	void wrongPasswordFailsAndLeavesSessionClosed() {
		ClientSession session = newSession();

		assertFalse(session.open(HOST, "alice", "wrong", null));

		assertEquals(SessionState.CLOSED, session.getState());
		assertNull(session.getConnection());
		assertTrue(server.connections.get(0).closed);
		assertFalse(received().contains(FirstMsg.class));
	}

	@Test
	void opensWithTokenAndWithGenericMechanism() {
		ClientSession byToken = newSession();
		assertTrue(byToken.open(new SessionConfigurator().host(HOST).token("tok-1")));
		assertEquals("bob", byToken.getUsername());
		assertTrue(byToken.isUsernameMatchesTokenUsername("BOB"));

		ClientSession generic = newSession();
		assertTrue(generic.open(new SessionConfigurator().host("127.0.0.1").port(3579).authenticate("basic", "alice", "secret")));
		assertTrue(received().contains(AuthenticationRequest.class));
		assertEquals("127.0.0.1:3579", generic.getConnectedHost());
	}

	@Test
	void closeEndsTheSessionOnTheServer() {
		ClientSession session = newSession();
		session.open(HOST, "alice", "secret", null);
		UUID id = session.getSessionID();

		session.close();

		assertEquals(SessionState.CLOSED, session.getState());
		assertFalse(server.sessions.contains(id));
		assertNull(SessionRegistry.getInstance().get(id));
		assertTrue(server.connections.get(0).closed);
		assertNull(session.getResourceSet());
	}

	@Test
	void lostConnectionIsResumedAndReported() throws Exception {
		ClientSession session = newSession();
		session.open(HOST, "alice", "secret", null);
		BlockingQueue<ConnectionEventType> events = new LinkedBlockingQueue<>();
		session.addConnectionListener(event -> events.add(event.getType()));

		server.connections.get(0).drop();

		assertEquals(ConnectionEventType.CONNECTION_LOST, events.poll(5, TimeUnit.SECONDS));
		assertEquals(ConnectionEventType.RECONNECTED, events.poll(5, TimeUnit.SECONDS));
		assertEquals(SessionState.OPEN, session.getState());
		assertEquals(2, server.connections.size());
		assertEquals(session.getSessionID(), ((FirstMsg) server.received.get(server.received.size() - 1)).getSessionId());
	}

	@Test
	void lostConnectionWithoutAutoReconnectDisconnects() throws Exception {
		ClientSession session = newSession();
		session.open(HOST, "alice", "secret", null);
		session.setAutoReconnectEnabled(false);
		BlockingQueue<ConnectionEventType> events = new LinkedBlockingQueue<>();
		session.addConnectionListener(event -> events.add(event.getType()));

		server.connections.get(0).drop();

		assertEquals(ConnectionEventType.DISCONNECTED, events.poll(5, TimeUnit.SECONDS));
		assertEquals(SessionState.DISCONNECTED, session.getState());
		assertThrows(TwcWrapperException.class, () -> session.getActiveHosts());
	}

	@Test
	void sendMapsFailuresToUncheckedExceptions() {
		ClientSession session = newSession();
		session.open(HOST, "alice", "secret", null);
		ServerConnection connection = session.getConnection();

		server.failure = new ResourceNotFoundException(UUID.randomUUID());
		assertSame(server.failure, assertThrows(ResourceNotFoundException.class, () -> connection.send("x")));

		server.failure = new UserGroupNotFoundException(UUID.randomUUID());
		assertSame(server.failure, assertThrows(TwcWrapperException.class, () -> connection.send("x")).getCause());

		server.failure = new ConnectException("gone");
		assertThrows(CommunicationException.class, () -> connection.request("x"));

		session.offline();
		assertEquals(SessionState.OFFLINE, session.getState());
		assertInstanceOf(ClosedSessionException.class,
				assertThrows(TwcWrapperException.class, () -> connection.send("x")).getCause());
	}

	@Test
	void repositoryManagerFiltersFoldersAndReportsMissingBranches() {
		ClientSession session = newSession();
		session.open(HOST, "alice", "secret", null);
		UUID folder = UUID.randomUUID();
		server.resources.add(new ResourceInfoImpl(UUID.randomUUID(), new HashMap<>(), false, folder, null, null, null));
		server.resources.add(new ResourceInfoImpl(UUID.randomUUID(), new HashMap<>(), false, UUID.randomUUID(), null, null, null));
		server.resources.add(new ResourceInfoImpl(UUID.randomUUID(), new HashMap<>(), true, folder, null, null, null));
		RepositoryManager repository = session.getRepositoryManager();

		List<ResourceInfo> inFolder = repository.getResourceInfos(folder, false);
		assertEquals(1, inFolder.size());
		assertEquals(3, repository.getResourceInfos(null, true).size());
		assertThrows(UnsupportedOperationException.class, () -> inFolder.clear());
		assertThrows(IllegalArgumentException.class, () -> repository.getBranchInfo(UUID.randomUUID(), UUID.randomUUID()));
	}

	@Test
	void serverServicesAskOnceAndClose() {
		ServerServices services = new ServerServicesImpl("127.0.0.1:3579", false, null);

		assertEquals("https://rest.example:8111/osmc", services.getRestAPIURL().toString());
		assertEquals("https://auth.example:8555/", services.getAuthorizationURL().toString());
		assertEquals("127.0.0.1", services.getJavaAPIConnectionHostName());
		assertEquals(3579, services.getJavaAPIConnectionPort());
		assertTrue(server.connections.get(0).closed);
	}

	/**
	 * Answers from in-memory users, tokens, sessions and resources.
	 */
	static final class FakeServer {
		final Map<String, String> passwords = new HashMap<>();
		final Map<String, String> tokens = new HashMap<>();
		final Set<UUID> sessions = ConcurrentHashMap.newKeySet();
		final List<ResourceInfoImpl> resources = new CopyOnWriteArrayList<>();
		final List<Object> received = new CopyOnWriteArrayList<>();
		final List<FakeConnection> connections = new CopyOnWriteArrayList<>();
		final UUID clusterId = UUID.randomUUID();
		volatile Exception failure;

		FakeConnection connect() {
			FakeConnection connection = new FakeConnection(this);
			connections.add(connection);
			return connection;
		}

		private LoginReply login(String user, boolean known) {
			if (!known) {
				return new LoginReply(null, clusterId, new LoginFailException("Wrong user name or password", false));
			}
			UUID id = UUID.randomUUID();
			sessions.add(id);
			return new LoginReply(id, clusterId, Collections.singletonList(HOST), 2000, 100);
		}

		Object answer(Object msg) throws Exception {
			if (failure != null) {
				throw failure;
			}
			received.add(msg);
			if (msg instanceof NegotiateVersionRequest) {
				String peer = ((NegotiateVersionRequest) msg).getPeerCapability();
				return new NegotiateVersionReply(Arrays.stream(peer.split("=")).filter("19.0.3"::equals).collect(Collectors.joining("=")));
			} else if (msg instanceof LoginAppMsg) {
				LoginAppMsg m = (LoginAppMsg) msg;
				return login(m.getUsername(), m.getPassword() != null && m.getPassword().equals(passwords.get(m.getUsername().toLowerCase())));
			} else if (msg instanceof AuthenticationRequest) {
				AuthenticationRequest m = (AuthenticationRequest) msg;
				return login(m.getPrincipal(), m.getCredential().equals(passwords.get(m.getPrincipal())));
			} else if (msg instanceof LoginTokenMsg) {
				String user = tokens.get(((LoginTokenMsg) msg).getToken());
				LoginReply reply = login(user, user != null);
				return new LoginTokenReply(user, reply.getSessionId(), clusterId, reply.getHosts(), 2000, 100);
			} else if (msg instanceof FirstMsg) {
				UUID id = ((FirstMsg) msg).getSessionId();
				if (!sessions.contains(id)) {
					throw new ClosedSessionException();
				}
				return new FirstReply("/user/esi/ClientHandler-" + id);
			} else if (msg instanceof VersionInfoMsg) {
				Map<String, String> versions = new HashMap<>(((VersionInfoMsg) msg).getVersionInfo());
				versions.put("Repository", "1.0");
				return new VersionInfoReply(versions, true, null);
			} else if (msg instanceof LastMsg) {
				sessions.remove(((LastMsg) msg).getSessionId());
				return new LastReply();
			} else if (msg instanceof GetAllResourcesOfTypeMsg) {
				boolean removed = ((GetAllResourcesOfTypeMsg) msg).isIncludeRemoved();
				return new GetAllResourcesOfTypeReply(resources.stream().filter(r -> removed || !r.isRemoved())
						.collect(Collectors.toCollection(ArrayList::new)));
			} else if (msg instanceof GetBranchInfosMsg) {
				return new GetBranchInfosReply(new ArrayList<>());
			} else if (msg instanceof GetServerServicesRequest) {
				GetServerServicesReply reply = new GetServerServicesReply();
				reply.setOsmcUrl("https://rest.example:8111/osmc");
				reply.setAuthServerConfigUrl("https://auth.example:8555/authentication/api/config");
				return reply;
			}
			throw new IllegalArgumentException("Unknown message " + msg);
		}
	}

	/**
	 * A connection whose messages are answered by the fake server in the calling thread.
	 */
	static final class FakeConnection extends AbstractConnection {
		private final FakeServer server;
		private final UUID id = UUID.randomUUID();
		volatile boolean closed;

		FakeConnection(FakeServer server) {
			super(null);
			this.server = server;
			setState(ConnectionState.CONNECTED);
		}

		void drop() {
			closed = true;
			setState(ConnectionState.CLOSED);
			listeners.publish(new ConnectionHandleImpl(ConnectionStatus2.DISCONNECTED));
		}

		@Override
		public void close() {
			if (!closed) {
				drop();
			}
		}

		@Override
		public UUID getId() {
			return id;
		}

		@Override
		public Status.Failure getFailure() {
			return null;
		}

		@Override
		public void disconnect() {
			drop();
		}

		@Override
		public void fail(Status.Failure failure) {
			drop();
		}

		@Override
		public void start() {
		}

		@Override
		public ActorRef resolveActor(String actorPath) {
			return system.deadLetters();
		}

		@Override
		public Object sendMessage(ActorRef receiver, Object msg) throws Exception {
			if (closed) {
				throw new ConnectException("closed");
			}
			return server.answer(msg);
		}
	}
}

/*
 * Holds one client session's state and drives its life. open builds a login message from the
 * configurator, connects, negotiates protocol versions, logs in through the server's service
 * actor, binds to the session's own handler, and makes that connection current in the registered
 * ServerConnection service. It then checks versions and registers the session. A listener on each
 * bound connection handles its loss: an expired session closes; otherwise the state becomes
 * DISCONNECTED, or RetryScheduler repeats reconnectOnce until it succeeds, gives up, or the state
 * leaves RECONNECTING. Services are looked up in a map that registerService fills, and
 * ServerConnection and ClientStreamManager must be registered before open.
 */
package com.quadalin.esi.client.core.session;

import akka.actor.ActorRef;
import akka.actor.ActorSelection;
import akka.pattern.Patterns;
import akka.util.Timeout;

import com.quadalin.esi.api.AccessManager;
import com.quadalin.esi.api.CacheManager;
import com.quadalin.esi.api.ConnectionEvent;
import com.quadalin.esi.api.ConnectionEvent.ConnectionEventType;
import com.quadalin.esi.api.ConnectionListener;
import com.quadalin.esi.api.EsiResourceSet;
import com.quadalin.esi.api.RepositoryManager;
import com.quadalin.esi.api.Session;
import com.quadalin.esi.api.SessionConfigurator;
import com.quadalin.esi.api.SessionConfigurator.AuthenticationMechanism;
import com.quadalin.esi.api.SessionState;
import com.quadalin.esi.api.SslConfigManager;
import com.quadalin.esi.api.UserManager;
import com.quadalin.esi.api.VersionControlManager;
import com.quadalin.esi.api.config.SslClientConfig;
import com.quadalin.esi.api.constants.LicenseMode;
import com.quadalin.esi.api.health.ClusterHealth;
import com.quadalin.esi.api.info.HostInfo;
import com.quadalin.esi.api.license.LicenseManager;
import com.quadalin.esi.api.locking.LockManager;
import com.quadalin.esi.api.messages.exceptions.CommunicationException;
import com.quadalin.esi.api.messages.exceptions.IncompatibleVersionException;
import com.quadalin.esi.api.messages.exceptions.LoginFailException;
import com.quadalin.esi.api.preload.PreloadingPolicy;
import com.quadalin.esi.api.preload.PreloadingStyle;
import com.quadalin.esi.client.core.EsiImpl;
import com.quadalin.esi.client.core.access.cache.ClientStreamManager;
import com.quadalin.esi.client.core.access.cache.ServerConnection;
import com.quadalin.esi.common.util.event.EventListener;
import com.quadalin.esi.common.util.versioning.VersionSet;
import com.quadalin.esi.core.msg.ActiveHostsMsg;
import com.quadalin.esi.core.msg.ActiveHostsReply;
import com.quadalin.esi.core.msg.AuthenticationRequest;
import com.quadalin.esi.core.msg.BaseLoginMessage;
import com.quadalin.esi.core.msg.FirstMsg;
import com.quadalin.esi.core.msg.FirstReply;
import com.quadalin.esi.core.msg.GetLogContentMsg;
import com.quadalin.esi.core.msg.GetLogContentReply;
import com.quadalin.esi.core.msg.LastMsg;
import com.quadalin.esi.core.msg.LoginAppMsg;
import com.quadalin.esi.core.msg.LoginReply;
import com.quadalin.esi.core.msg.LoginTokenMsg;
import com.quadalin.esi.core.msg.LoginTokenReply;
import com.quadalin.esi.core.msg.NegotiateVersionReply;
import com.quadalin.esi.core.msg.NegotiateVersionRequest;
import com.quadalin.esi.core.msg.RegisterSenderAsClusterListenerMsg;
import com.quadalin.esi.core.msg.VersionInfoMsg;
import com.quadalin.esi.core.msg.VersionInfoReply;
import com.quadalin.esi.core.msg.health.NodeHealthReportReply;
import com.quadalin.esi.core.msg.health.NodeHealthReportRequest;
import com.quadalin.esi.core.msg.preload.PreloadingPolicyImpl;
import com.quadalin.esi.net.INetworking;
import com.quadalin.esi.net.connection.AbstractConnection;
import com.quadalin.esi.net.connection.AbstractConnection.ConnectionHandle;
import com.quadalin.esi.net.connection.AbstractConnection.ConnectionStatus2;
import com.quadalin.esi.net.connection.HostPort;
import com.quadalin.esi.net.impl.message.SessionHolder;
import com.quadalin.esi.net.request.AskHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import scala.concurrent.Await;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client side of one session: login, the connection to the server, reconnect and the services
 * registered by SessionFactoryImpl.
 */
public class ClientSession implements Session {

	private static final Logger LOG = LoggerFactory.getLogger(ClientSession.class);

	/**
	 * Server actor that answers before the session has its own handler on the server.
	 */
	public static final String SERVICE_ACTOR_PATH = "/user/esi/ServerServiceActor";

	/**
	 * Protocol versions this client knows (the values of the @Since tags), joined as a VersionSet.
	 */
	public static final String CLIENT_CAPABILITY = "19.0.2" + VersionSet.SEPARATOR + "19.0.3";

	/**
	 * Fixed at construction; null lets the session log into any cluster.
	 */
	private final UUID expectedClusterID;
	/**
	 * Keyed by the exact class a service was registered under.
	 */
	private final Map<Class<?>, Object> services = new HashMap<>();
	/**
	 * Copy-on-write, so fire can iterate while listeners are added or removed from other threads.
	 */
	private final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
	/**
	 * A fixed NONE policy at the maximum limit and depth; getPreloadingPolicy always returns this
	 * instance.
	 */
	private final PreloadingPolicy preloadingPolicy = new PreloadingPolicyImpl(PreloadingStyle.NONE, null,
			PreloadingPolicy.MAX_LIMIT, PreloadingPolicy.MAX_DEPTH);

	private LicenseMode licenseMode;
	/**
	 * Starts CLOSED. Read and written by callers, by the connection listener and by the retry
	 * callback.
	 */
	private volatile SessionState state = SessionState.CLOSED;
	private volatile boolean autoReconnect = true;
	/**
	 * Last attached host. reconnectOnce tries it first, and connection events report it as the old
	 * host.
	 */
	private volatile String connectedHost;
	private volatile UUID sessionID;
	private volatile UUID clusterID;
	private volatile String username;
	/**
	 * From the login reply; bounds the automatic retry, raised to at least 1 there.
	 */
	private long reconnectTimeout;
	/**
	 * From the login reply; the pause RetryScheduler is given between reconnect tries.
	 */
	private long retryWaitingTime;
	private Map<String, String> versionInfo = Collections.emptyMap();
	/**
	 * Filled by negotiate from the server's reply; empty until then.
	 */
	private Set<String> capabilities = Collections.emptySet();
	private SslClientConfig sslConfig;
	private KeyStore keyStore;
	/**
	 * Kept from open, so every later reconnect uses the same transport and keystore.
	 */
	private boolean tls;

	/**
	 * No network activity here. A non-null cluster ID is the only cluster this session may log
	 * into.
	 */
	public ClientSession(LicenseMode mode, UUID clusterID) {
		// open replaces it when the configurator carries a mode.
		this.licenseMode = mode;
		this.expectedClusterID = clusterID;
	}

	public <T> void registerService(Class<T> type, T service) {
		// A second registration for the same type replaces the first.
		services.put(type, service);
	}

	/**
	 * The request/reply channel while connected, null otherwise.
	 */
	public ServerConnection getConnection() {
		// Null both when no ServerConnection is registered and when it is not connected.
		ServerConnection connection = getService(ServerConnection.class);
		return connection != null && connection.isConnected() ? connection : null;
	}

	public String getSessionName() {
		return username;
	}

	/**
	 * Versions this client library reports to the server: the build's version, which Maven writes
	 * into version.properties beside this class.
	 */
	public static HashMap<String, String> clientVersionInfo() {
		// The map has the single key "ESI".
		HashMap<String, String> info = new HashMap<>();
		Properties build = new Properties();
		// The resource is looked up beside this class; when it is missing, nothing is loaded and
		// the version reads "unknown".
		try (InputStream in = ClientSession.class.getResourceAsStream("version.properties")) {
			if (in != null) {
				build.load(in);
			}
		} catch (IOException e) {
			LOG.warn("Cannot read the build's version: " + e.getMessage());
		}
		info.put("ESI", build.getProperty("version", "unknown"));
		return info;
	}

	// ------------------------------------------------------------------ open

	@Override
	public boolean open(SessionConfigurator configurator) {
		// The configurator's mode wins only when it sets one.
		if (configurator.getMode() != null) {
			licenseMode = configurator.getMode();
		}
		// A port above zero is appended, e.g. host "srv" with port 9000 gives "srv:9000".
		// Otherwise the bare host lets hostPort pick the default port.
		String host = configurator.getPort() > 0 ? configurator.getHost() + ":" + configurator.getPort()
				: configurator.getHost();
		BaseLoginMessage login;
		// GENERIC sends the scheme with the credentials and TOKEN sends the token. Any other
		// mechanism, null included, sends a username and password login.
		if (configurator.getMechanism() == AuthenticationMechanism.GENERIC) {
			login = new AuthenticationRequest(configurator.getScheme(), configurator.getUsername(),
					configurator.getPassword(), licenseMode, host);
		} else if (configurator.getMechanism() == AuthenticationMechanism.TOKEN) {
			login = new LoginTokenMsg(configurator.getToken(), licenseMode, host);
		} else {
			login = new LoginAppMsg(configurator.getUsername(), configurator.getPassword(), licenseMode, host);
		}
		// TLS is used when asked for, or whenever a keystore is given.
		return open(host, configurator.getUsername(), login, null, configurator.getKeystore(),
				configurator.isTls() || configurator.getKeystore() != null);
	}

	@Override
	@Deprecated
	public boolean open(String hostname, String username, String pathToToken) {
		String token;
		try {
			// The whole file is the token, trimmed of surrounding whitespace such as a final
			// newline.
			token = new String(Files.readAllBytes(Paths.get(pathToToken)), StandardCharsets.UTF_8).trim();
		} catch (Exception e) {
			LOG.error("Cannot read the token " + pathToToken, e);
			return false;
		}
		// The token alone authenticates; username is kept only as the fallback session name.
		return open(hostname, username, new LoginTokenMsg(token, licenseMode, hostname), null, null, false);
	}

	@Override
	@Deprecated
	public boolean open(String hostname, String username, String password, SslClientConfig sslConfig) {
		// TLS is used only when an SSL config is given.
		return open(hostname, username, new LoginAppMsg(username, password, licenseMode, hostname), sslConfig, null,
				sslConfig != null);
	}

	@Override
	@Deprecated
	public boolean open(String hostname, String username) {
		// Ends in the four-argument overload with a null password.
		return open(hostname, username, (SslClientConfig) null);
	}

	@Override
	@Deprecated
	public boolean open(String hostname, String username, SslClientConfig sslConfig) {
		return open(hostname, username, null, sslConfig);
	}

	/**
	 * Connects, negotiates, logs in, binds to the session's handler and checks versions. Any
	 * failure is logged, leaves the session closed and gives false.
	 */
	private boolean open(String host, String user, BaseLoginMessage login, SslClientConfig ssl, KeyStore ks,
			boolean useTls) {
		// Declared outside the try, so the failure path can detach and close a connection that was
		// made.
		AbstractConnection c = null;
		try {
			sslConfig = ssl;
			// An explicit keystore wins; otherwise one is built from the SSL config; without
			// either it stays null.
			keyStore = ks == null && ssl != null ? ssl.toKeyStore() : ks;
			tls = useTls;
			// connect reads tls and keyStore, so the two fields must be set before this call.
			c = connect(host);
			ActorRef service = c.resolveActor(SERVICE_ACTOR_PATH);
			// Negotiation comes before the login, so the login already goes through the agreed
			// versions.
			negotiate(c, service);
			LoginReply reply = (LoginReply) c.sendMessage(service, login);
			if (!reply.isSuccess()) {
				// Throws the server's own exception when it gives one, else a generic login
				// failure; both end in the catch below.
				throw reply.getException() != null ? reply.getException() : new LoginFailException("Login failed", false);
			}
			// Checked after a successful login, against the cluster ID the reply reports.
			if (expectedClusterID != null && !expectedClusterID.equals(reply.getClusterId())) {
				throw new ClusterException(expectedClusterID, "The server belongs to cluster " + reply.getClusterId());
			}
			// Must be set before bind, because FirstMsg carries it.
			sessionID = reply.getSessionId();
			clusterID = reply.getClusterId();
			reconnectTimeout = reply.getReconnectTimeout();
			retryWaitingTime = reply.getRetryWaitingTime();
			String name = reply instanceof LoginTokenReply ? ((LoginTokenReply) reply).getUsername() : user;
			// Token logins take the name from the reply. The name is lowercased, so names
			// differing only in case match.
			username = name != null ? name.toLowerCase() : null;

			// Besides returning the handler, bind adds the listener that reacts to this
			// connection's loss.
			ActorRef handler = bind(c);
			// Once attached, the version query below goes through ServerConnection rather than
			// straight to the connection.
			attach(c, handler, host);
			VersionInfoReply version = (VersionInfoReply) getService(ServerConnection.class)
					.send(new VersionInfoMsg(sessionID, clientVersionInfo()));
			if (!version.isCompatible()) {
				// The exception leads to the cleanup below, so an incompatible server leaves the
				// session closed.
				throw new IncompatibleVersionException(version.getErrorDetail(), null, null, null, null);
			}
			versionInfo = version.getVersionInfo();

			// Registration happens only after the version check has passed.
			SessionRegistry.getInstance().register(this);
			long now = System.currentTimeMillis();
			List<String> hosts = reply.getHosts() != null ? reply.getHosts() : Collections.<String>emptyList();
			// Passes the cluster's hosts with the current time and a deadline reconnectTimeout
			// later.
			ResourceRegistry.getInstance().register(clusterID, hosts, now, now + reconnectTimeout);
			listenToCluster(c, handler, host);
			getService(ClientStreamManager.class).reconnect();
			// OPEN is set only after every step has succeeded.
			state = SessionState.OPEN;
			return true;
		} catch (Exception e) {
			LOG.error("Cannot open the session on " + host + ": " + e.getMessage(), e);
			if (c != null) {
				// Detaching first ensures the failed connection is not left as the current one.
				getService(ServerConnection.class).detach(c);
				c.close();
			}
			// sessionID can be set by this attempt or by an earlier open, and either is
			// unregistered.
			if (sessionID != null) {
				SessionRegistry.getInstance().unregister(sessionID);
			}
			state = SessionState.CLOSED;
			return false;
		}
	}

	private AbstractConnection connect(String host) throws ConnectException {
		// Uses the tls and keyStore of the last open, for the first connection and for every
		// reconnect.
		return EsiImpl.getInstance().getNetworking().connect(hostPort(host, tls), tls, keyStore);
	}

	/**
	 * The host is "name" (the configured port, the TLS one when TLS is asked for) or "name:port".
	 */
	public static HostPort hostPort(String host, boolean tls) {
		INetworking networking = EsiImpl.getInstance().getNetworking();
		// "srv:7000" is parsed as given; "srv" gets the SSL port when tls is true and the plain
		// port otherwise.
		return host.indexOf(':') >= 0 ? HostPort.parse(host)
				: new HostPort(host, tls ? networking.getSSLPort() : networking.getNonSSLPort());
	}

	/**
	 * Agrees the protocol versions with the server and switches this connection's proxy to them,
	 * as the server switches its side once it has replied.
	 */
	private void negotiate(AbstractConnection c, ActorRef service) throws Exception {
		// Offers "19.0.2" and "19.0.3" joined by the set's separator; the reply's string is split
		// the same way.
		NegotiateVersionReply negotiated = (NegotiateVersionReply) c.sendMessage(service,
				new NegotiateVersionRequest(null, CLIENT_CAPABILITY));
		// A reply without capabilities leaves an empty set rather than null.
		capabilities = negotiated.getCapability() == null ? Collections.<String>emptySet()
				: Collections.unmodifiableSet(new HashSet<>(Arrays.asList(negotiated.getCapability().split(VersionSet.SEPARATOR))));
		// Selects the parent of the service actor's path.
		ActorSelection proxy = EsiImpl.getInstance().getActorSystem().actorSelection(service.path().parent());
		// Blocks until the holder is acknowledged. A timeout throws, which fails open or the
		// current reconnect candidate.
		Await.result(Patterns.ask(proxy, new SessionHolder(new EventListener(capabilities)),
				new Timeout(AskHelper.defaultTimeout)), AskHelper.defaultTimeout);
	}

	/**
	 * Asks the server for this session's handler on the given connection; FirstMsg with a known
	 * session ID resumes the session.
	 */
	private ActorRef bind(AbstractConnection c) throws Exception {
		ActorRef service = c.resolveActor(SERVICE_ACTOR_PATH);
		// In open sessionID was set just before; in reconnectOnce it is the existing session's ID,
		// which resumes that session.
		FirstReply first = (FirstReply) c.sendMessage(service, new FirstMsg(sessionID));
		ActorRef handler = c.resolveActor(first.getClientHandlerPath());
		// A listener is added for each bound connection; events of connections no longer current
		// are filtered out in onConnectionChanged.
		c.addListener(this::onConnectionChanged);
		return handler;
	}

	/**
	 * Makes the connection the current one and closes the one it replaces.
	 */
	private void attach(AbstractConnection c, ActorRef handler, String host) {
		ServerConnection connection = getService(ServerConnection.class);
		// detach(null) hands back the current connection and leaves none, so only the new one is
		// attached.
		AbstractConnection old = connection.detach(null);
		connection.attach(c, handler);
		connectedHost = host;
		// The old connection is closed only after the new one is current, and never when it is the
		// same connection.
		if (old != null && old != c) {
			old.close();
		}
	}

	/**
	 * The server answers the listener actor and later pushes the cluster's hosts to it.
	 */
	private void listenToCluster(AbstractConnection c, ActorRef handler, String host) {
		// The client listener actor is the sender, so the server's answers and later host lists go
		// to it.
		handler.tell(new RegisterSenderAsClusterListenerMsg(sessionID, c.getId(), host),
				EsiImpl.getInstance().getClientListenerActorRef());
	}

	// ------------------------------------------------------------------ connection loss

	private void onConnectionChanged(ConnectionHandle handle) {
		// Events of a connection that is no longer the current one (closed on purpose or
		// replaced) are ignored.
		if (handle.getStatus() == ConnectionStatus2.CONNECTED
				|| getService(ServerConnection.class).detach(handle.getConnection()) == null) {
			return;
		}
		// Getting here means detach found the lost connection current and has removed it, so a
		// second event for it is ignored.
		String oldHost = connectedHost;
		// An expired session cannot be resumed, so it is closed and unregistered without any
		// retry.
		if (handle.getStatus() == ConnectionStatus2.EXPIRED) {
			LOG.warn("Session {} expired", sessionID);
			SessionRegistry.getInstance().unregister(sessionID);
			state = SessionState.CLOSED;
			fire(ConnectionEventType.DISCONNECTED, oldHost);
		} else if (!autoReconnect) {
			// With auto-reconnect off, a lost connection only reports DISCONNECTED.
			state = SessionState.DISCONNECTED;
			fire(ConnectionEventType.DISCONNECTED, oldHost);
		} else {
			// Listeners hear CONNECTION_LOST before the first retry. The retry limit is at least 1
			// even when the server gave zero.
			state = SessionState.RECONNECTING;
			fire(ConnectionEventType.CONNECTION_LOST, oldHost);
			// Stops retrying once the session left RECONNECTING (closed, or reconnected by hand).
			RetryScheduler.retry(() -> state != SessionState.RECONNECTING || reconnectOnce(), (int) retryWaitingTime,
					Math.max(1, reconnectTimeout)).whenComplete((ok, error) -> {
						// Synchronized with disconnect, so a close or offline running at the same
						// moment cannot be overwritten by this result.
						synchronized (this) {
							if (state == SessionState.RECONNECTING) {
								// Success gives OPEN and RECONNECTED; giving up gives
								// DISCONNECTED.
								state = Boolean.TRUE.equals(ok) ? SessionState.OPEN : SessionState.DISCONNECTED;
								fire(Boolean.TRUE.equals(ok) ? ConnectionEventType.RECONNECTED
										: ConnectionEventType.DISCONNECTED, oldHost);
							}
						}
					});
		}
	}

	/**
	 * Tries the last host, then the cluster's other hosts, and resumes the session on the first
	 * that answers.
	 */
	private boolean reconnectOnce() {
		List<String> candidates = new ArrayList<>();
		// The last host comes first, then the cluster's hosts without repeats. For example, host
		// "a" with cluster [a, b, c] gives a, b, c.
		candidates.add(connectedHost);
		for (String host : ResourceRegistry.getInstance().getHosts(clusterID)) {
			if (!candidates.contains(host)) {
				candidates.add(host);
			}
		}
		for (String host : candidates) {
			AbstractConnection c = null;
			try {
				// The same steps as open without the login and version check, since bind resumes
				// the existing session.
				c = connect(host);
				negotiate(c, c.resolveActor(SERVICE_ACTOR_PATH));
				ActorRef handler = bind(c);
				attach(c, handler, host);
				listenToCluster(c, handler, host);
				getService(ClientStreamManager.class).reconnect();
				return true;
			} catch (Exception e) {
				LOG.warn("Cannot reconnect session {} to {}: {}", sessionID, host, e.getMessage());
				if (c != null) {
					// detach(c) also covers a failure after attach had already made c current.
					getService(ServerConnection.class).detach(c);
					c.close();
				}
			}
		}
		// Reached only when every candidate failed.
		return false;
	}

	private void fire(ConnectionEventType type, String oldHost) {
		ConnectionEvent event = new Event(type, oldHost);
		for (ConnectionListener listener : connectionListeners) {
			// A failing listener is logged and does not stop the others from being notified.
			try {
				listener.notifyConnectionEvent(event);
			} catch (RuntimeException e) {
				LOG.error("Connection listener failed", e);
			}
		}
	}

	/**
	 * Immutable event that also gives listeners the session it came from.
	 */
	private final class Event implements ConnectionEvent {
		private final ConnectionEventType type;
		private final String oldHost;

		Event(ConnectionEventType type, String oldHost) {
			this.type = type;
			this.oldHost = oldHost;
		}

		@Override
		public ConnectionEventType getType() {
			return type;
		}

		@Override
		public String getOldHost() {
			return oldHost;
		}

		@Override
		public Session getSession() {
			return ClientSession.this;
		}
	}

	// ------------------------------------------------------------------ lifecycle

	/**
	 * Ends the session on the server, then locally. A refusal of the server (for example while
	 * resources are open) is thrown and leaves the session open; a lost connection does not stop
	 * the local close.
	 */
	@Override
	public void close() {
		// Null when not connected, and then no LastMsg is sent.
		ServerConnection connection = getConnection();
		if (connection != null) {
			try {
				// Only a CommunicationException is tolerated; any other exception leaves before
				// disconnect, and the session stays open.
				connection.send(new LastMsg(sessionID));
			} catch (CommunicationException e) {
				LOG.warn("Session {} closed without the server: {}", sessionID, e.getMessage());
			}
		}
		disconnect(SessionState.CLOSED);
		if (sessionID != null) {
			SessionRegistry.getInstance().unregister(sessionID);
		}
	}

	@Override
	public void offline() {
		// Unlike close, sends nothing to the server and keeps the registration and session ID.
		disconnect(SessionState.OFFLINE);
	}

	private synchronized void disconnect(SessionState newState) {
		// The connection is detached before it is closed, so its close event fails the detach
		// check in onConnectionChanged and starts no reconnect.
		state = newState;
		AbstractConnection c = getService(ServerConnection.class).detach(null);
		if (c != null) {
			c.close();
		}
	}

	/**
	 * Resumes the session on a new connection, as the automatic reconnect does. A failure leaves
	 * the session as it was.
	 */
	@Override
	public void reconnect() {
		String oldHost = connectedHost;
		// A CLOSED session is not resumed. Setting OPEN here also ends an automatic retry, whose
		// condition stops once the state is no longer RECONNECTING.
		if (state != SessionState.CLOSED && reconnectOnce()) {
			state = SessionState.OPEN;
			fire(ConnectionEventType.RECONNECTED, oldHost);
		}
	}

	@Override
	public void setAutoReconnectEnabled(boolean enabled) {
		autoReconnect = enabled;
	}

	@Override
	public SessionState getState() {
		return state;
	}

	@Override
	public void addConnectionListener(ConnectionListener connectionEventListener) {
		connectionListeners.add(connectionEventListener);
	}

	@Override
	public void removeConnectionListener(ConnectionListener connectionEventListener) {
		connectionListeners.remove(connectionEventListener);
	}

	@Override
	public void removeAllConnectionListeners() {
		connectionListeners.clear();
	}

	// ------------------------------------------------------------------ server queries

	@Override
	public List<HostInfo> getActiveHosts() {
		// Goes through the registered ServerConnection whatever the state.
		return ((ActiveHostsReply) getService(ServerConnection.class).send(new ActiveHostsMsg(sessionID))).getHosts();
	}

	@Override
	public ClusterHealth getClusterHealth() {
		NodeHealthReportReply reply = (NodeHealthReportReply) getService(ServerConnection.class)
				.send(new NodeHealthReportRequest(sessionID));
		return new ClusterHealth(reply.getHealths(), reply.getCassandraClusterHealth());
	}

	/**
	 * The log of the server this session is connected to; the message has no slot for the level.
	 */
	@Override
	public InputStream getLogStream(String level) {
		String clientIP;
		try {
			// The local address, or null when the local host name cannot be resolved.
			clientIP = InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			clientIP = null;
		}
		GetLogContentReply reply = (GetLogContentReply) getService(ServerConnection.class)
				.send(new GetLogContentMsg(sessionID, clientIP, connectedHost));
		// The whole log arrives in the reply and is served from memory.
		return new ByteArrayInputStream(reply.getLogContent());
	}

	@Override
	public Map<String, String> getVersionInfo() {
		return versionInfo;
	}

	@Override
	public Set<String> getCapabilities() {
		return capabilities;
	}

	// ------------------------------------------------------------------ identity and services

	@Override
	public EsiResourceSet getResourceSet() {
		// Null while CLOSED, including before the first open, because the state starts CLOSED.
		return state == SessionState.CLOSED ? null : getService(EsiResourceSet.class);
	}

	@Override
	public LicenseMode getLicenseMode() {
		return licenseMode;
	}

	@Override
	public UUID getSessionID() {
		return sessionID;
	}

	@Override
	public UUID getClusterID() {
		return clusterID;
	}

	@Override
	public String getConnectedHost() {
		return connectedHost;
	}

	@Override
	public String getUsername() {
		return username;
	}

	@Override
	public boolean isUsernameMatchesTokenUsername(String username) {
		// Case-insensitive; false before a login has set the username.
		return this.username != null && this.username.equalsIgnoreCase(username);
	}

	@Override
	public <T> T getService(Class<T> serviceName) {
		// Exact class lookup: a service registered under a subtype is not found by its supertype.
		// A missing service gives null.
		return serviceName.cast(services.get(serviceName));
	}

	@Override
	public Object getServiceByName(String name) {
		// Linear search by fully qualified class name; returns the first match in the map's
		// iteration order.
		for (Map.Entry<Class<?>, Object> entry : services.entrySet()) {
			if (entry.getKey().getName().equals(name)) {
				return entry.getValue();
			}
		}
		return null;
	}

	@Override
	public RepositoryManager getRepositoryManager() {
		return getService(RepositoryManager.class);
	}

	@Override
	public UserManager getUserManager() {
		return getService(UserManager.class);
	}

	@Override
	public AccessManager getAccessManager() {
		return getService(AccessManager.class);
	}

	@Override
	public SslConfigManager getSslConfigManager() {
		return getService(SslConfigManager.class);
	}

	@Override
	public VersionControlManager getVersionControlManager() {
		return getService(VersionControlManager.class);
	}

	@Override
	public LicenseManager getLicenseManager() {
		return getService(LicenseManager.class);
	}

	@Override
	public CacheManager getCacheManager() {
		return getService(CacheManager.class);
	}

	@Override
	public LockManager getLockManager() {
		return getService(LockManager.class);
	}

	@Override
	public PreloadingPolicy getPreloadingPolicy() {
		return preloadingPolicy;
	}

	@Override
	@Deprecated
	public SslClientConfig getSslConfig() {
		return sslConfig;
	}

	@Override
	public KeyStore getKeyStore() {
		return keyStore;
	}
}

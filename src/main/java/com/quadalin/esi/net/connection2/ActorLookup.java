package com.quadalin.esi.net.connection2;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.RepointableActorRef;
import akka.actor.Status;
import akka.pattern.Patterns;
import akka.util.Timeout;

import com.quadalin.esi.api.messages.config.SslServerConfig;
import com.quadalin.esi.helper.util.KeyStoreLoader;
import com.quadalin.esi.net.client.ClientEndpoint;
import com.quadalin.esi.net.connection.AbstractConnection;
import com.quadalin.esi.net.connection.ConnectedClients;
import com.quadalin.esi.net.connection.ConnectionConfig;
import com.quadalin.esi.net.connection.HostPort;
import com.quadalin.esi.net.connection3.ActorConnection;
import com.quadalin.esi.net.request.AskHelper;
import com.quadalin.esi.net.server.ActorForwardingHandler;
import com.quadalin.esi.net.server.ServerRegistry;

import java.io.IOException;
import java.net.ConnectException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import scala.concurrent.Await;

/**
 * The networking of one actor system: its listeners, its outgoing connections, the proxies of
 * the clients connected to it and the notifier of their changes.
 */
public class ActorLookup {

	private static final Map<ActorSystem, ActorLookup> LOOKUPS = new ConcurrentHashMap<>();

	private final ActorSystem system;
	private final ActorRef notifier;
	private final ServerRegistry servers = new ServerRegistry();
	private final Map<ActorRef, ClientEndpoint> clients = new ConcurrentHashMap<>();

	private ActorLookup(ActorSystem system) {
		this.system = system;
		this.notifier = system.actorOf(ConnectionNotifier.createProps(), ConnectionNotifier.CONNECTION_NAME);
		system.registerOnTermination(() -> LOOKUPS.remove(system));
	}

	/**
	 * The one instance of the actor system, whether it serves or connects.
	 */
	public static ActorLookup of(ActorSystem system, boolean server) {
		return LOOKUPS.computeIfAbsent(system, ActorLookup::new);
	}

	public static ActorLookup get(ActorSystem system, boolean server) {
		return of(system, server);
	}

	/**
	 * Listens at the address, over TLS with the key store of the configuration when one is given;
	 * each accepted channel gets a server proxy actor.
	 */
	public void listen(HostPort address, SslServerConfig ssl) throws GeneralSecurityException, IOException {
		ConnectionConfig config = new ConnectionConfig(address.getSocketAddress(), ssl != null, null);
		if (ssl != null) {
			char[] password = ssl.getServerPass().toCharArray();
			config.configureSsl(true, KeyStoreLoader.load(ssl.getServerKeystore(), password), password);
		}
		servers.startServer(config,
				channel -> new ActorForwardingHandler(system.actorOf(ProxyActor.createServerProps(channel))));
	}

	/**
	 * Connects through a new client proxy actor; over TLS the key store holds the trusted
	 * certificates.
	 *
	 * @throws ConnectException when the remote cannot be reached
	 */
	public AbstractConnection connect(HostPort remote, boolean ssl, KeyStore keyStore) throws ConnectException {
		UUID clientId = UUID.randomUUID();
		ConnectionConfig config = new ConnectionConfig(remote.getSocketAddress(), ssl, keyStore);
		ActorConnection connection = new ActorConnection(config, this, clientId);
		config.setHandler(connection);
		ActorRef proxy = system.actorOf(ProxyActor.createClientProps(clientId));
		Object reply;
		try {
			reply = Await.result(Patterns.ask(proxy, config, new Timeout(AskHelper.defaultTimeout)),
					AskHelper.defaultTimeout);
		} catch (Exception e) {
			system.stop(proxy);
			throw connectException(e);
		}
		if (reply instanceof Status.Failure) {
			system.stop(proxy);
			throw connectException(((Status.Failure) reply).cause());
		}
		connection.attachProxy(system, (RepointableActorRef) proxy);
		return connection;
	}

	private static ConnectException connectException(Throwable cause) {
		if (cause instanceof ConnectException) {
			return (ConnectException) cause;
		}
		ConnectException e = new ConnectException(cause.getMessage());
		e.initCause(cause);
		return e;
	}

	/**
	 * The actor at the path on the other side of the proxy.
	 */
	public ActorRef lookup(RepointableActorRef proxy, String path) {
		return new SenderProxyRef(proxy, path);
	}

	public synchronized void register(ClientEndpoint endpoint, ActorRef proxy) {
		clients.put(proxy, endpoint);
		notifier.tell(snapshot(), ActorRef.noSender());
	}

	public synchronized void unregister(ActorRef proxy) {
		if (clients.remove(proxy) != null) {
			notifier.tell(snapshot(), ActorRef.noSender());
		}
	}

	private ConnectedClients snapshot() {
		Map<UUID, String> ids = new HashMap<>();
		clients.values().forEach(ep -> ids.put(ep.getClientId(), String.valueOf(ep.getRemoteAddress())));
		return new ConnectedClients(ids);
	}

	/**
	 * One entry per connected client, with its remote address.
	 */
	public List<ConnectionConfig> getOpenConnections() {
		return clients.values().stream().map(ep -> new ConnectionConfig(ep.getRemoteAddress(), false, null))
				.collect(Collectors.toList());
	}

	public void addSubscriber(ActorRef subscriber) {
		notifier.tell(ConnectionNotifier.createSubscribeMessage(), subscriber);
	}

	public void removeSubscriber(ActorRef subscriber) {
		notifier.tell(ConnectionNotifier.createUnsubscribeMessage(), subscriber);
	}
}

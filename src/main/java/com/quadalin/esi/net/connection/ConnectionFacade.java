/*
 * Static helpers that resolve connection settings from the typesafe Config held by
 * Networking.getInstance(), so every method except getActorSystemName needs an activated
 * Networking. connect either builds a configured AbstractConnection subclass by reflection or
 * delegates to an ActorLookup. Subscriber and open-connection calls also go to an ActorLookup.
 * verifyKeyStore checks that a server keystore opens and ends with a usable key entry.
 */
package com.quadalin.esi.net.connection;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;

import com.quadalin.esi.api.messages.config.SslServerConfig;
import com.quadalin.esi.helper.util.KeyStoreLoader;
import com.quadalin.esi.net.Networking;
import com.quadalin.esi.net.connection2.ActorLookup;
import com.typesafe.config.Config;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Enumeration;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ConnectionFacade {
	private static final Logger LOG = LoggerFactory
			.getLogger(ConnectionFacade.class);

	public static void addSubscriber(ActorRef actorRef) {
		getServerFactory().addSubscriber(actorRef);
	}

	public static AbstractConnection connect(HostPort remote, boolean withSsl,
			KeyStore clientKeyStore) throws ConnectException  {
		// A set esi.net.connection_class selects the reflective path. The named class is loaded
		// with AbstractConnection's class loader and needs a public (ConnectionConfig,
		// ActorSystem) constructor. Any reflection failure is rethrown as an unchecked
		// RuntimeException.
		Config config = Networking.getInstance().getEsiConfigService()
				.getConfig();
		AbstractConnection result = null;
		if (config.hasPath("esi.net.connection_class")) {
			String className = config.getString("esi.net.connection_class");
			try {
				ActorSystem actorSystem = Networking.getInstance()
						.getActorSystem();
				Class<?> clazz = AbstractConnection.class.getClassLoader()
						.loadClass(className);
				Constructor<?> ctor = clazz.getConstructor(new Class<?>[] {
						ConnectionConfig.class, ActorSystem.class });
				result = (AbstractConnection) ctor.newInstance(new Object[] {
						new ConnectionConfig(remote.getSocketAddress(),
								withSsl, clientKeyStore), actorSystem });
			} catch (NoSuchMethodException | SecurityException
					| ClassNotFoundException | InstantiationException
					| IllegalAccessException | IllegalArgumentException
					| InvocationTargetException e) {
				throw new RuntimeException(e);
			}
			LOG.info("Connection implementation: "
					+ result.getClass().getName());
		} else {
			// Without that setting, the connection comes from the ActorLookup, built in client or
			// server mode from EsiConfigService.isServer().
			result = getServerFactory().connect(remote, withSsl,
					clientKeyStore);
		}
		return result;
	}

	public static String getActorSystemName(ActorSystem actorSystem) {
		final Config config = actorSystem.settings().config();
		// Read from the given actor system's own settings, not from the EsiConfigService
		// configuration.
		return config.getString("esi.system.name");
	}

	public static String getBroadcastHost() {
		String broadcast = Networking.getInstance().getEsiConfigService()
				.getConfig().getString("esi.net.server-broadcast-host");
		// A value that is empty or only whitespace falls back to getHost(), so the broadcast host
		// defaults to the regular host.
		if (broadcast != null && !broadcast.trim().isEmpty()) {
			return broadcast;
		}
		// default to esi's regular host attribute if the broadcast host configuration is not provided.
		broadcast = getHost();
		return broadcast;
	}

	/**
	 * Builds a new ActorLookup on every call from the current actor system and the isServer flag.
	 */
	private static ActorLookup getServerFactory() {
		return ActorLookup.of(Networking.getInstance().getActorSystem(),
				Networking.getInstance().getEsiConfigService()
						.isServer());
	}

	public static String getHost() {
		String host = null;
		try {
			host = Networking.getInstance().getEsiConfigService().getConfig()
					.getString("esi.net.host");
			// A blank esi.net.host falls back to this machine's local host address. If that cannot
			// be resolved, the method returns null after a debug log.
			if (host == null || host.trim().isEmpty()) {
				host = InetAddress.getLocalHost().getHostAddress();
			}
		} catch (UnknownHostException e) {
			LOG.debug( e.getMessage(), e);
			host = null;
		}
		return host;
	}

	public static List<ConnectionConfig> getOpenConnections() {
		return getServerFactory().getOpenConnections();
	}

	/**
	 * Typesafe Config's getInt throws if esi.net.port is missing or not a number.
	 */
	public static int getPort() {
		return Networking.getInstance().getEsiConfigService().getConfig()
				.getInt("esi.net.port");
	}

	public static void removeSubscriber(ActorRef actorRef) {
		getServerFactory().removeSubscriber(actorRef);
	}

	public static void verifyKeyStore(SslServerConfig config) throws KeyStoreException,
			UnrecoverableKeyException, NoSuchAlgorithmException {
		try {
			KeyStore keyStore = KeyStoreLoader.load(
					config.getServerKeystore(), config
							.getServerPass().toCharArray());
			String alias = null;
			// Walks every alias and keeps only the last one. With aliases "a" then "b", only "b"
			// is checked.
			for (Enumeration<String> aliases = keyStore.aliases(); 
					aliases.hasMoreElements();) {
				alias = aliases.nextElement();
			}
			LOG.debug("Select the last alias: {}", alias);
			if (alias == null) {
				throw new KeyStoreException("No alies in a keystore");
			} else if (keyStore.isKeyEntry(alias)) {
				// The key is read with the same password that opened the store, so a key with a
				// different password fails here.
				Key key = keyStore.getKey(alias, config
								.getServerPass().toCharArray());
				if (LOG.isDebugEnabled()) {
					// only the algorithm is logged, never the key material
					LOG.debug("Found key {}", key.getAlgorithm());
				}
			} else {
				throw new KeyStoreException(String.format(
						"The alias %s is not a key entry.", alias));
			}
		} catch (CertificateException | IOException e) {
			// An UnrecoverableKeyException wrapped inside an IO or certificate error is rethrown
			// as itself. Any other such error becomes a KeyStoreException.
			if (e.getCause() instanceof UnrecoverableKeyException) {
				throw (UnrecoverableKeyException) e.getCause();
			} else {
				throw new KeyStoreException(e);
			}
		}
	}
}

/*
 * Reads the esi.net.ssl configuration once, keeps the key store bytes in memory only when SSL is
 * enabled, and turns them back into a KeyStore on each getKeyStore call. Configurations are
 * validated only when enabled; security errors surface as InvalidConfigurationException, or as
 * false through isValidConfig. The static factories build Netty SslHandler instances from a JDK
 * SSLContext: the client one checks the server's host name against its certificate, and the server
 * one presents its own key.
 */
package com.quadalin.esi.net.client;

import com.quadalin.esi.api.messages.config.SslServerConfig;
import com.quadalin.esi.api.messages.exceptions.InvalidConfigurationException;
import com.quadalin.esi.helper.util.KeyStoreLoader;
import com.quadalin.esi.net.Networking;
import com.quadalin.esi.net.connection.TlsManager;
import com.quadalin.esi.net.ssl.ConfigurationValidator;
import com.typesafe.config.Config;

import io.netty.handler.ssl.SslHandler;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;

/**
 * TLS of the networking layer: the server configuration from esi.net.ssl (enabled, port, a key
 * store file and its password) and the Netty SSL handlers of both sides.
 */
public class SslManager implements TlsManager {

	/**
	 * Fixed at construction, so later changes to the configuration are not seen.
	 */
	private final SslServerConfig serverConfig;

	public SslManager(Networking networking) {
		Config ssl = networking.getEsiConfigService().getConfig().getConfig("esi.net.ssl");
		boolean enabled = ssl.getBoolean("enabled");
		String keystore = ssl.getString("keystore");
		try {
			// The key store file is read only when enabled, so a disabled setup may name a missing
			// file; a read failure is rethrown as UncheckedIOException.
			serverConfig = new SslServerConfig(ssl.getInt("port"), enabled, ssl.getString("password"),
					enabled ? Files.readAllBytes(Paths.get(keystore)) : null, keystore, null);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public boolean isEnabled() {
		return serverConfig.isEnabled();
	}

	@Override
	public SslServerConfig getServerConfig() {
		return serverConfig;
	}

	/**
	 * The server key store, or null while SSL is off.
	 */
	@Override
	public KeyStore getKeyStore() {
		if (!isEnabled()) {
			return null;
		}
		try {
			// Parsed afresh on every call from the bytes read at construction, not from the file.
			return KeyStoreLoader.load(serverConfig.getServerKeystore(), serverConfig.getServerPass().toCharArray());
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public boolean isValidConfig(SslServerConfig config) {
		try {
			return checkConfig(config);
		} catch (InvalidConfigurationException e) {
			return false;
		}
	}

	/**
	 * An enabled configuration must hold a key store with a readable key.
	 */
	@Override
	public boolean checkConfig(SslServerConfig config) throws InvalidConfigurationException {
		if (config.isEnabled()) {
			try {
				ConfigurationValidator.validate(config);
			} catch (GeneralSecurityException e) {
				throw new InvalidConfigurationException(e.getMessage(), e);
			}
		}
		// Never returns false: it returns true or throws, and a disabled configuration passes
		// without checks.
		return true;
	}

	/**
	 * A client-side handler that trusts the certificates of the given store (the platform's when
	 * null).
	 */
	public static SslHandler createClientHandler(KeyStore trustStore, String host, int port) {
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(trustStore);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(null, tmf.getTrustManagers(), null);
			SSLEngine engine = context.createSSLEngine(host, port);
			engine.setUseClientMode(true);
			SSLParameters params = engine.getSSLParameters();
			// HTTPS identification makes the handshake fail unless the server certificate matches
			// the host passed in.
			params.setEndpointIdentificationAlgorithm("HTTPS");
			engine.setSSLParameters(params);
			return new SslHandler(engine);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A server-side handler presenting the key of the given store.
	 */
	public static SslHandler createServerHandler(KeyStore keyStore, char[] password) {
		try {
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keyStore, password);
			SSLContext context = SSLContext.getInstance("TLS");
			// With no trust managers given the defaults apply, and the engine does not ask clients
			// for certificates.
			context.init(kmf.getKeyManagers(), null, null);
			SSLEngine engine = context.createSSLEngine();
			engine.setUseClientMode(false);
			return new SslHandler(engine);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}

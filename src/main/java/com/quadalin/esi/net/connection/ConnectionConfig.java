package com.quadalin.esi.net.connection;

import com.quadalin.esi.helper.util.Preconditions;
import com.quadalin.esi.net.connection3.ActorConnection;

import java.net.InetSocketAddress;
import java.security.KeyStore;

/**
 * Keeps track of the parameters of a connection to a remote host: its address, SSL settings and handler.
 */
public class ConnectionConfig {
	
	private ActorConnection handler;
	private final InetSocketAddress address;
	private char[] password;
	private KeyStore keyStore;
	private boolean clientAuth;
	private transient boolean ssl;

	/**
	 * The address is required; SSL settings may be changed later through configureSsl.
	 */
	public ConnectionConfig(final InetSocketAddress address, final boolean ssl, final KeyStore keyStore) {
		this.keyStore = keyStore;
		this.ssl = ssl;
		Preconditions.checkNotNull("address", address);
		this.address = address;
	}

	/*
	 * Getters and setters
	 */
	/**
	 * @return the address
	 */
	public InetSocketAddress getAddress() {
		return address;
	}

	/**
	 * @return the handler
	 */
	public ActorConnection getHandler() {
		return handler;
	}

	/**
	 * @return the password
	 */
	public char[] getPassword() {
		// Returns the stored array itself, so callers share it with this config.
		return password;
	}

	public KeyStore getKeyStore() {
		return keyStore;
	}
	
	/**
	 * Converts this connection info to a hostport.
	 *
	 * @return host port with the host and port information that this connection info presents.
	 */
	public HostPort toHostPort() {
		// getHostString avoids a reverse lookup; the new HostPort resolves the host and rejects it
		// if it cannot be resolved.
		return new HostPort(address.getHostString(), address.getPort());
	}

	/**
	 * @return the clientAuth
	 */
	public boolean isClientAuth() {
		return clientAuth;
	}

	/**
	 * @return the ssl
	 */
	public boolean isSsl() {
		return ssl;
	}

	/**
	 * @param handler
	 *            the handler to set
	 */
	public void setHandler(ActorConnection handler) {
		this.handler = handler;
	}

	/**
	 * @param password
	 *            the password to set
	 */
	public void setPassword(char[] password) {
		this.password = password;
	}

	/**
	 * @param clientAuth
	 *            the clientAuth to set
	 */
	public void setClientAuth(boolean clientAuth) {
		this.clientAuth = clientAuth;
	}

	public void configureSsl(boolean withSsl, KeyStore keyStore,
			char[] password) {
		// Turning SSL off also drops the key store and password, so enabling it again must supply
		// both.
		if (withSsl == true) {
			this.keyStore = keyStore;
			this.password = password;
			this.ssl = withSsl;
		} else {
			this.ssl = withSsl;
			this.keyStore = null;
			this.password = null;
		}

	}

	@Override
	public String toString() {
		// Only the address and the SSL flag are printed, never the password or key store.
		return String.format("%s[ssl=%s]", address.toString(),
				Boolean.toString(ssl));
	}
}

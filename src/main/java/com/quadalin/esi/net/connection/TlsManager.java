/*
 * Contract for the TLS settings used by Networking: the server SSL config, its key store, and
 * checks of a proposed SslServerConfig.
 */
package com.quadalin.esi.net.connection;

import com.quadalin.esi.api.messages.config.SslServerConfig;
import com.quadalin.esi.api.messages.exceptions.InvalidConfigurationException;

import java.security.KeyStore;

public interface TlsManager {
	SslServerConfig getServerConfig();

	KeyStore getKeyStore();

	boolean isValidConfig(SslServerConfig config);
	
	boolean checkConfig(SslServerConfig config) throws InvalidConfigurationException;
}

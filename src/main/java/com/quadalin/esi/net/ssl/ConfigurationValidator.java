package com.quadalin.esi.net.ssl;

import com.quadalin.esi.api.messages.config.SslServerConfig;
import com.quadalin.esi.net.connection.ConnectionFacade;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

/**
 * Checks that the key store of a server SSL configuration loads and holds a readable key.
 */
public final class ConfigurationValidator {

	private ConfigurationValidator() {
	}

	public static void validate(SslServerConfig config)
			throws UnrecoverableKeyException, KeyStoreException, NoSuchAlgorithmException {
		// empty bytes load as no key store (a client's platform trust); a server needs its key
		if (config.getServerKeystore().length == 0) {
			throw new KeyStoreException("No key store");
		}
		ConnectionFacade.verifyKeyStore(config);
	}
}

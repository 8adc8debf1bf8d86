package com.quadalin.esi.config;

import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;

import java.util.Map;

/**
 * The ESI configuration: the shipped reference.conf, overlaid by the programmable configuration
 * (a map of paths to values) and then by system properties, which win.
 */
public class EsiConfigService {

	private final Config config;

	public EsiConfigService(Map<String, ?> programmable) {
		ConfigFactory.invalidateCaches();
		this.config = ConfigFactory.systemProperties().withFallback(ConfigFactory.parseMap(programmable))
				.withFallback(ConfigFactory.defaultReference()).resolve();
	}

	public Config getConfig() {
		return config;
	}

	/**
	 * Server mode listens for connections on esi.net.port (and esi.net.ssl.port when TLS is on).
	 */
	public boolean isServer() {
		return config.getBoolean("esi.net.server-mode");
	}
}

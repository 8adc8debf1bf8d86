package com.quadalin.esi.config;

import com.quadalin.esi.common.config.ESIConfigOSGIServiceProvider;
import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;

/**
 * Static access to the ESI configuration, for readers in static initialisers.
 */
public final class EsiConfig {

	private EsiConfig() {
	}

	/**
	 * The running configuration service's config; before the runtime starts, the shipped defaults
	 * overlaid by system properties.
	 */
	public static Config getInstance() {
		ESIConfigOSGIServiceProvider provider = ESIConfigOSGIServiceProvider.getInstance();
		return provider != null ? provider.getEsiConfig() : ConfigFactory.load();
	}
}

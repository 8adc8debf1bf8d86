package com.quadalin.esi.api;

import com.quadalin.esi.api.messages.config.SslServerConfig;
import com.quadalin.esi.api.messages.exceptions.InvalidConfigurationException;

/**
 * User interface for SSL configuration management
 */
public interface SslConfigManager {

    /**
     * Set SSL configuration.
     *
     * @param config SSL configuration
     * @return updated SSL configuration
     */
    SslServerConfig setSslServerConfiguration(SslServerConfig config) throws InvalidConfigurationException;

    /**
     * Get SSL configuration
     *
     * @return SSL configuration
     */
    SslServerConfig getSslServerConfiguration();

}

package com.quadalin.esi.net.config;

import com.quadalin.esi.api.config.SslServerConfig;
import com.quadalin.esi.api.messages.exceptions.InvalidConfigurationException;

/**
 * A server whose SSL configuration can be replaced at runtime. Calling isValid first lets a caller
 * avoid the exception from setConfig.
 */
public interface ServerReconfigurable {

    /**
     * Throws an InvalidConfigurationException if the config is invalid.
     * @param newCfg  must not be {@code null}
     */
    Boolean setConfig(SslServerConfig newCfg) throws InvalidConfigurationException;

    /** @return the current config */
    SslServerConfig getConfig();

    /** @return true if config is valid, false otherwise */
    boolean isValid(SslServerConfig config);

}

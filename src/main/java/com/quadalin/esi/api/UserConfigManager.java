package com.quadalin.esi.api;

import com.quadalin.esi.api.messages.config.UserManagementConfig;
import com.quadalin.esi.api.messages.exceptions.InvalidConfigurationException;

/**
 * The setter returns the configuration after the update. Callers should keep the returned value
 * rather than the one they passed in.
 */
public interface UserConfigManager {

    /**
     * Sets configuration for user management module.
     *
     * @param config user management configuration
     * @return updated configuration for user management module.
     * @throws InvalidConfigurationException if either minimum, maximum or default password validity period is invalid.
     */
    UserManagementConfig setUserManagementConfiguration(UserManagementConfig config) throws InvalidConfigurationException;

    /**
     * Gets configuration for user management module.
     *
     * @return configuration for user management module
     */
    UserManagementConfig getUserManagementConfiguration();
}

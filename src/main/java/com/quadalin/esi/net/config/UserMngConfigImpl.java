/*
 * Immutable value holding a single flag that tells whether external user creation is enabled, with
 * equality, hashing and text form based on that flag alone.
 */
package com.quadalin.esi.net.config;

import com.quadalin.esi.api.config.UserManagementConfig;
import com.quadalin.esi.api.messages.exceptions.InvalidConfigurationException;

public class UserMngConfigImpl implements UserManagementConfig {

    private final boolean enabled;

    /**
     * Declares InvalidConfigurationException but stores the flag without any check, so
     * construction cannot fail.
     */
    UserMngConfigImpl(final boolean enabled) throws InvalidConfigurationException {
        this.enabled = enabled;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Uses the Boolean.hashCode constants, giving 31 + 1231 = 1262 when enabled and 31 + 1237
        // = 1268 when not.
        result = prime * result + (enabled ? 1231 : 1237);
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance is never equal to this one even
        // with the same flag.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final UserMngConfigImpl other = (UserMngConfigImpl) obj;
        if (enabled != other.enabled) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "UserMngServerConfig [externalUserCreationEnabled=" + enabled + "]";
    }

    @Override
    public boolean isExternalUserCreationEnabled() {
        return enabled;
    }

}

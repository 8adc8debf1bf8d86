/*
 * Immutable value holding a single flag that says whether external users may be created. equals
 * and hashCode compare only that flag, so any two instances built with the same value are
 * interchangeable as map keys or in sets.
 */
package com.quadalin.esi.api.messages.config;

import com.quadalin.esi.api.messages.exceptions.InvalidConfigurationException;

/**
 * User management server configuration.
 */
public class UserManagementConfig
{
	private final boolean externalUserCreationEnabled;

	/**
	 * Declares the checked InvalidConfigurationException, so callers must handle it even though
	 * this body only stores the flag.
	 */
	public UserManagementConfig(final boolean externalUserCreationEnabled) throws InvalidConfigurationException
	{
		this.externalUserCreationEnabled = externalUserCreationEnabled;
	}

	@Override
	public boolean equals(final Object o)
	{
		if (this == o)
		{
			return true;
		}
		else if (o == null)
		{
			return false;
		}

		// Exact class match, so a subclass instance never equals a base instance.
		if (getClass() != o.getClass())
		{
			return false;
		}

		final UserManagementConfig other = (UserManagementConfig) o;

		if (externalUserCreationEnabled != other.externalUserCreationEnabled)
		{
			return false;
		}

		return true;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Uses the Boolean.hashCode constants: true gives 31 + 1231 = 1262, false gives 31 + 1237
		// = 1268.
		result = prime * result + (externalUserCreationEnabled ? 1231 : 1237);
		return result;
	}

	/**
	 * @return True if creation of external users is enabled
	 */
	public boolean isExternalUserCreationEnabled()
	{
		return externalUserCreationEnabled;
	}

	@Override
	public String toString()
	{
		final StringBuilder builder = new StringBuilder();
		builder.append("UserMngServerConfig [externalUserCreationEnabled=");
		builder.append(externalUserCreationEnabled);
		builder.append("]");
		return builder.toString();
	}
}

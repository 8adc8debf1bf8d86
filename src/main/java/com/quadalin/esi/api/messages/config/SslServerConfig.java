package com.quadalin.esi.api.messages.config;

import java.util.Arrays;

/**
 * SSL server configuration
 */
public class SslServerConfig
{
	private boolean enabled;
	private int port;
	private byte[] serverKeystore;
	private String serverKeystoreName;
	private String serverPass;
	private String type;

	/**
	 * Public constructor
	 * 
	 * @param port The port
	 * @param enabled True when enabled
	 * @param serverPass The server password
	 * @param serverKeystore The server keystore
	 * @param serverKeystoreName The name of the server keystore
	 * @param type The type
	 */
	public SslServerConfig(final int port, final boolean enabled, final String serverPass,
			final byte[] serverKeystore, final String serverKeystoreName, final String type)
	{
		this.port = port;
		this.enabled = enabled;
		this.serverPass = serverPass;
		// Stores the caller's array, not a copy; later changes to it show through
		// getServerKeystore, equals and hashCode.
		this.serverKeystore = serverKeystore;
		this.serverKeystoreName = serverKeystoreName;
		this.type = type;
	}

	/**
	 * The exact-class check rejects subclasses as well as other types, which keeps equals
	 * symmetric.
	 */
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

		if (getClass() != o.getClass())
		{
			return false;
		}

		final SslServerConfig other = (SslServerConfig) o;

		if (enabled != other.enabled)
		{
			return false;
		}

		if (port != other.port)
		{
			return false;
		}
		// Keystores compare by content, matching Arrays.hashCode in hashCode; two null keystores
		// are equal.
		if (!Arrays.equals(serverKeystore, other.serverKeystore))
		{
			return false;
		}
		if (serverKeystoreName == null)
		{
			if (other.serverKeystoreName != null)
			{
				return false;
			}
		}
		else if (!serverKeystoreName.equals(other.serverKeystoreName))
		{
			return false;
		}
		if (serverPass == null)
		{
			if (other.serverPass != null)
			{
				return false;
			}
		}
		else
		{
			if (!serverPass.equals(other.serverPass))
			{
				return false;
			}

			if (type != null)
			{
				return type.equals(other.type);
			}
			if (type == null && other.type == null)
			{
				return true;
			}
		}

		return type == null ? other.type == null : type.equals(other.type);
	}

	/**
	 * @return the port
	 */
	public int getPort()
	{
		return port;
	}

	/**
	 * @return the serverKeystore
	 */
	public byte[] getServerKeystore()
	{
		return serverKeystore;
	}

	/**
	 * @return the serverKeystoreName
	 */
	public String getServerKeystoreName()
	{
		return serverKeystoreName;
	}

	/**
	 * @return the serverPass
	 */
	public String getServerPass()
	{
		return serverPass;
	}

	/**
	 * @return type
	 */
	public String getType()
	{
		return type;
	}

	@Override
	public int hashCode()
	{
		// Any field added to equals must also feed this hash, or equal configs could hash
		// differently.
		final int prime = 31;
		int result = 1;
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
		result = prime * result + (enabled ? 1231 : 1237);
		result = prime * result + port;
		result = prime * result + Arrays.hashCode(serverKeystore);
		result = prime * result + (serverKeystoreName == null ? 0 : serverKeystoreName.hashCode());
		result = prime * result + (serverPass == null ? 0 : serverPass.hashCode());
		result = prime * result + (type == null ? 0 : type.hashCode());
		return result;
	}

	/**
	 * @return the enabled
	 */
	public boolean isEnabled()
	{
		return enabled;
	}

	/**
	 * @param enabled the enabled to set
	 */
	public void setEnabled(final boolean enabled)
	{
		this.enabled = enabled;
	}

	/**
	 * @param port the port to set
	 */
	public void setPort(final int port)
	{
		this.port = port;
	}

	/**
	 * @param serverKeystore the serverKeystore to set
	 */
	public void setServerKeystore(final byte[] serverKeystore)
	{
		this.serverKeystore = serverKeystore;
	}

	/**
	 * @param serverKeystoreName the serverKeystoreName to set
	 */
	public void setServerKeystoreName(final String serverKeystoreName)
	{
		this.serverKeystoreName = serverKeystoreName;
	}

	/**
	 * @param serverPass the serverPass to set
	 */
	public void setServerPass(final String serverPass)
	{
		this.serverPass = serverPass;
	}

	/**
	 * @param type type
	 */
	public void setType(final String type)
	{
		this.type = type;
	}

	@Override
	public String toString()
	{
		final StringBuilder builder = new StringBuilder();
		builder.append("SslServerConfig [port=");
		builder.append(port);
		builder.append(", enabled=");
		builder.append(enabled);
		builder.append(", serverPass=");
		builder.append(serverPass == null ? null : "****");
		builder.append(", serverKeystore=");
		// Prints only the keystore size, such as <3 bytes>; a null keystore prints as null.
		builder.append(serverKeystore == null ? null : "<" + serverKeystore.length + " bytes>");
		builder.append(", serverKeystoreName=");
		builder.append(serverKeystoreName);
		builder.append(String.format(", type=%s", type));
		builder.append("]");
		return builder.toString();
	}

}

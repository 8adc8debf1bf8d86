/*
 * Immutable value type naming one client connection by its client id plus its local and remote
 * socket addresses. Two endpoints are equal only when all three fields match, and hashCode mixes
 * the same three fields so the two methods agree.
 */
package com.quadalin.esi.net.client;

import com.quadalin.esi.helper.validation.Preconditions;

import java.net.InetSocketAddress;
import java.util.UUID;

public class ClientEndpoint {
	private final UUID clientId;
	private final InetSocketAddress localAddress;
	private final InetSocketAddress remoteAddress;

	/**
	 * Only clientId goes through Preconditions.check; either address may be null, which is why
	 * equals and hashCode treat null addresses as a distinct value.
	 */
	public ClientEndpoint(final InetSocketAddress localAddress, final InetSocketAddress remoteAddress,
			final UUID clientId) {
		super();
		Preconditions.check("clientId", clientId);
		this.remoteAddress = remoteAddress;
		this.localAddress = localAddress;
		this.clientId = clientId;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Comparing exact classes rather than using instanceof means an instance of a subclass
		// never equals a plain ClientEndpoint.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final ClientEndpoint other = (ClientEndpoint) obj;
		if (clientId == null) {
			if (other.clientId != null) {
				return false;
			}
		} else if (!clientId.equals(other.clientId)) {
			return false;
		}
		if (localAddress == null) {
			if (other.localAddress != null) {
				return false;
			}
		} else if (!localAddress.equals(other.localAddress)) {
			return false;
		}
		if (remoteAddress == null) {
			if (other.remoteAddress != null) {
				return false;
			}
		} else if (!remoteAddress.equals(other.remoteAddress)) {
			return false;
		}
		return true;
	}

	public UUID getClientId() {
		return clientId;
	}

	public InetSocketAddress getLocalAddress() {
		return localAddress;
	}

	public InetSocketAddress getRemoteAddress() {
		return remoteAddress;
	}

	@Override
	public int hashCode() {
		// Each field is folded in as result = 31 * result + fieldHash, with a null field counting
		// as 0, in the same order that equals compares them.
		final int prime = 31;
		int result = 1;
		result = prime * result + (clientId == null ? 0 : clientId.hashCode());
		result = prime * result + (localAddress == null ? 0 : localAddress.hashCode());
		result = prime * result + (remoteAddress == null ? 0 : remoteAddress.hashCode());
		return result;
	}

}

/*
 * Immutable wrapper around a resolved InetSocketAddress, with equality and hash based on that
 * address. Instances come from the address constructor, from a host and port, or from parse.
 */
package com.quadalin.esi.net.connection;

import com.quadalin.esi.helper.util.Preconditions;

import java.net.InetAddress;
import java.net.InetSocketAddress;

public class HostPort {

	/**
	 * "localhost:8080" gives host localhost and port 8080. Any string without exactly one colon,
	 * such as an IPv6 literal, is rejected, and a non-numeric port makes parseInt throw
	 * NumberFormatException.
	 */
	public static HostPort parse(String hostPort) throws IllegalArgumentException {
		Preconditions.checkNotNull("hostPort", hostPort);
		String[] parts = hostPort.split(":");
		if (parts.length != 2) {
			throw new IllegalArgumentException("The string must have format <hostname>:<port>");
		}
		String hostname = parts[0];
		int port = Integer.parseInt(parts[1]);
		return new HostPort(hostname, port);
	}

	private final InetSocketAddress address;

	public HostPort(InetSocketAddress address) throws IllegalArgumentException {
		// Rejects unresolved addresses, so a host name that cannot be looked up fails here. An
		// out-of-range port already fails inside InetSocketAddress.
		if (address.isUnresolved() || address.getAddress() == null) {
			throw new IllegalArgumentException("Address must be resolved.");
		}

		this.address = address;
	}

	public HostPort(String host, int port) throws IllegalArgumentException {
		this(new InetSocketAddress(host, port));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		HostPort other = (HostPort) obj;
		if (address == null) {
			if (other.address != null)
				return false;
		} else if (!address.equals(other.address))
			return false;
		return true;
	}

	public InetAddress getInetAddress() {
		return address.getAddress();
	}

	public InetSocketAddress getSocketAddress() {
		return address;
	}

	public int getPort() {
		return address.getPort();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((address == null) ? 0 : address.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return address.toString();
	}
}

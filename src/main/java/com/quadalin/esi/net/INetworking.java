package com.quadalin.esi.net;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;

import com.quadalin.esi.net.connection.AbstractConnection;
import com.quadalin.esi.net.connection.ConnectionConfig;
import com.quadalin.esi.net.connection.HostPort;
import com.quadalin.esi.net.connection.TlsManager;

import java.net.ConnectException;
import java.security.KeyStore;
import java.util.List;

public interface INetworking {

	void addConnectionInfoSubscriber(ActorRef actorRef);

	/**
	 * Opens a connection to the remote host and port, using SSL when the flag is set; the key
	 * store is passed to the connection.
	 */
	AbstractConnection connect(HostPort hostPort, boolean ssl, KeyStore keyStore) throws ConnectException;

	String getActorSystemName(ActorSystem actorSystem);

	/**
	 * Gets the value of the broadcast host configuration parameter. If not defined, then the regular host
	 * parameter, or the address of the current local machine, if both are undefined.
	 *
	 * @return the host address value that can be broadcasted to external clients.
	 */
	String getBroadcastHost();

	String getHost();

	int getNonSSLPort();

	List<ConnectionConfig> getOpenConnections();

	/**
	 * Port clients should use: the SSL port when SSL is enabled, otherwise the regular port.
	 */
	int getPort();

	int getSSLPort();

	TlsManager getTlsManager();

	boolean isSslEnabled();

	/**
	 * Starts actors that should listen for connections
	 */
	void listen();

	void removeConnectionInfoSubscriber(ActorRef actorRef);
}

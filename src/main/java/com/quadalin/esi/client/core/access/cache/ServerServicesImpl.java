/*
 * Fetches a server's service addresses once, in the constructor, and answers every ServerServices
 * query from that one reply. The constructor opens a network connection, resolves the server's
 * service actor, and sends it a GetServerServicesRequest carrying the client version info. It
 * closes the connection again whether or not the exchange succeeded. The URL getters convert the
 * reply's strings on each call, so a malformed address fails only when it is asked for. Host name,
 * port and TLS flag are kept from the constructor's input.
 */
package com.quadalin.esi.client.core.access.cache;

import com.quadalin.esi.api.config.ServerServices;
import com.quadalin.esi.api.messages.exceptions.CommunicationException;
import com.quadalin.esi.api.messages.exceptions.EsiException;
import com.quadalin.esi.client.core.EsiImpl;
import com.quadalin.esi.client.core.session.ClientSession;
import com.quadalin.esi.core.msg.service.GetServerServicesReply;
import com.quadalin.esi.core.msg.service.GetServerServicesRequest;
import com.quadalin.esi.net.INetworking;
import com.quadalin.esi.net.connection.AbstractConnection;
import com.quadalin.esi.net.connection.HostPort;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;

/**
 * Service addresses of one server, asked for once when built: connect, ask the server's service
 * actor, close.
 */
public class ServerServicesImpl implements ServerServices {

	private final String hostName;
	private final int port;
	private final boolean tlsEnabled;
	private final GetServerServicesReply reply;

	/**
	 * The host is "name" (the configured port is used) or "name:port". An unreachable server
	 * gives CommunicationException; a failure reported by the server is thrown as it came.
	 */
	public ServerServicesImpl(String host, boolean tlsEnabled, KeyStore keyStore) {
		INetworking networking = EsiImpl.getInstance().getNetworking();
		HostPort hostPort = ClientSession.hostPort(host, tlsEnabled);
		// Keeps the text before the first colon, so "srv:7000" gives "srv" and "srv" stays as it
		// is; the port comes from the parsed HostPort instead.
		this.hostName = host.indexOf(':') >= 0 ? host.substring(0, host.indexOf(':')) : host;
		this.port = hostPort.getPort();
		this.tlsEnabled = tlsEnabled;
		AbstractConnection connection = null;
		try {
			connection = networking.connect(hostPort, tlsEnabled, keyStore);
			// A reply of another type ends in ClassCastException, which the RuntimeException
			// branch passes on unchanged.
			this.reply = (GetServerServicesReply) connection.sendMessage(
					connection.resolveActor(ClientSession.SERVICE_ACTOR_PATH),
					new GetServerServicesRequest(ClientSession.clientVersionInfo()));
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new CommunicationException(e.getMessage(), e);
		} finally {
			if (connection != null) {
				connection.close();
			}
		}
	}

	/**
	 * Null stays null, so an address the server did not send gives a null URL; a malformed one
	 * becomes EsiException.
	 */
	private static URL toURL(String url) {
		if (url == null) {
			return null;
		}
		try {
			return new URL(url);
		} catch (MalformedURLException e) {
			throw new EsiException(e.getMessage(), e);
		}
	}

	@Override
	public URL getRestAPIURL() {
		return toURL(reply.getOsmcUrl());
	}

	@Override
	public URL getConsoleURL() {
		return toURL(reply.getConsoleUrl());
	}

	@Override
	public URL getOslcURL() {
		return toURL(reply.getOslcUrl());
	}

	@Override
	public String getOslcElementUrlFormat() {
		return reply.getOslcElementUrlFormat();
	}

	/**
	 * The authorization server is the origin of its configuration endpoint.
	 */
	@Override
	public URL getAuthorizationURL() {
		URL config = getAuthServerConfigURL();
		// Keeps only the scheme and authority (host plus any port) of the configuration URL and
		// appends "/"; the path and query are dropped.
		return config == null ? null : toURL(config.getProtocol() + "://" + config.getAuthority() + "/");
	}

	@Override
	public URL getAuthServerConfigURL() {
		return toURL(reply.getAuthServerConfigUrl());
	}

	@Override
	public boolean isJavaAPIConnectionTlsEnabled() {
		return tlsEnabled;
	}

	@Override
	public int getJavaAPIConnectionPort() {
		return port;
	}

	@Override
	public String getJavaAPIConnectionHostName() {
		return hostName;
	}
}

package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.exceptions.AuthenticationException;

import java.util.List;
import java.util.UUID;

/**
 * {@link LoginTokenReply} represents the server reply to {@link LoginTokenMsg}.
 *
 * Successful log into the server is indicated by {@code true} {@code success} and
 * {@code exception} set to {@code null}. The ID of the cluster to connect to is provided by
 * {@code clusterId}. A list of cluster servers is provided by {@code hosts}. Username of the user
 * who had log into the server is indicated by {@code username}.
 *
 * Information about the log into the server failure is present in {@code exception}, if log into
 * the server failed.
 *
 */
public class LoginTokenReply extends LoginReply
{

	/**
	 * Adds only the username to LoginReply; every other field and the success rule come from the
	 * parent.
	 */
	private static final long serialVersionUID = -1281846708054210336L;


	/**
	 * Set by both constructors, so a failed reply still names the user who attempted the login.
	 */
	private final String username;


	/**
	 * Constructs a reply message for the successful log into the server, for the
	 * session identified with {@code sessionId}.
	 *
	 * @param username name of the user who had logged into the server
	 * @param sessionId id of the session that endorsed log into the server, and for which a result
	 *            of the log into the server is being issued
	 * @param clusterId id of the cluster
	 * @param hosts names of hosts in the cluster
	 * @param timeout time interval for the reconnection
	 * @param retryWaitingTime time interval for the retry waiting
	 */
	public LoginTokenReply(String username, UUID sessionId, UUID clusterId, List<String> hosts,
			long timeout, long retryWaitingTime)
	{
		// Success path: LoginReply sets success to true and leaves the exception null; timeout
		// becomes the parent's reconnectTimeout.
		super(sessionId, clusterId, hosts, timeout, retryWaitingTime);
		this.username = username;
	}


	/**
	 * Constructs a reply message when the log into the server fails, because of some authentication
	 * error.
	 *
	 * @param username name of the user who had (not) logged into the server
	 * @param sessionId id of the session that endorsed log into the server, and for which a result
	 *            of the log into the server is being issued
	 * @param clusterId id of the cluster
	 * @param exception one of known server failure reasons
	 */
	public LoginTokenReply(String username, UUID sessionId, UUID clusterId,
			AuthenticationException exception)
	{
		// Failure path: LoginReply sets success to false, hosts to null and both intervals to 0,
		// keeping only the cluster ID and the exception.
		super(sessionId, clusterId, exception);
		this.username = username;
	}


	/**
	 * Returns the name of the user who had logged into the server.
	 *
	 * @return the name of the user who had logged into the server
	 */
	public String getUsername()
	{
		return this.username;
	}

}

package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.messages.exceptions.AuthenticationException;
import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.List;
import java.util.UUID;

/**
 * {@link LoginReply} represents the server reply to a login message.
 *
 * Successful log into the server is indicated by {@code true}
 * {@code success} and {@code exception} set to {@code null}.
 * The ID of the cluster to connect to is provided by {@code clusterId}.
 * A list of cluster servers is provided by {@code hosts}.
 * Time interval for the reconnection is provided by {@code reconnectTimeout}.
 * Time interval for the retry waiting is provided by {@code retryWaitingTime}.
 *
 * Log in failure is indicated by {@code false} {@code success} and
 * {@code exception} giving a reason for failure.
 *
 */
public class LoginReply extends MsgWithSessionID
{

	private static final long serialVersionUID = 1L;

	private final boolean success;

	private final UUID clusterId;

	/**
	 * Stored by reference without copying; it is null on every failure reply and also whenever a
	 * success reply is built with null.
	 */
	private final List<String> hosts;

	private final long reconnectTimeout;

	private final long retryWaitingTime;

	/**
	 * Not final because the success constructor never assigns it, so there it keeps its default of
	 * null.
	 */
	private AuthenticationException exception;


	/**
	 * Constructs a reply message for the successful log into the server, for the
	 * session identified with {@code sessionId}.
	 *
	 * @param sessionId ID of the session that endorsed the log into the server, and for which a
	 * result of the log into the server is being issued
	 * @param clusterId ID of the cluster
	 * @param hosts names of hosts in the cluster
	 * @param reconnectTimeout time interval for the reconnection
	 * @param retryWaitingTime time interval for the retry waiting
	 */
	public LoginReply(UUID sessionId, UUID clusterId, List<String> hosts,
			long reconnectTimeout, long retryWaitingTime)
	{
		super(sessionId);
		// A success reply always has a null exception; read hosts and the intervals only after
		// isSuccess returns true.
		success = true;
		this.clusterId = clusterId;
		this.hosts = hosts;
		this.reconnectTimeout = reconnectTimeout;
		this.retryWaitingTime = retryWaitingTime;
	}


	/**
	 * Constructs a reply message when the login fails, because of some authentication error.
	 *
	 * @param sessionId ID of the session that endorsed log into the server, and for which a result
	 * of log into the server is being issued
	 * @param clusterId ID of the cluster
	 * @param value one of known server failure reasons
	 */
	public LoginReply(UUID sessionId, UUID clusterId, AuthenticationException value)
	{
		super(sessionId);
		success = false;
		this.clusterId = clusterId;
		// A failed reply keeps the cluster ID but no hosts: getHosts returns null and both
		// intervals are 0, which are not real intervals.
		hosts = null;
		reconnectTimeout = 0;
		retryWaitingTime = 0;
		// Stored as given; a null value still yields isSuccess false, but then with no reason
		// attached.
		exception = value;
	}


	/**
	 * Gets an authentication exception for error, if login was with error.
	 *
	 * @return server failure reasons
	 */
	public AuthenticationException getException()
	{
		return exception;
	}


	/**
	 * Returns if login was successful.
	 *
	 * @return {@code true} if login was successful
	 */
	public boolean isSuccess()
	{
		return success;
	}


	/**
	 * Returns the ID of the cluster.
	 *
	 * @return the ID of the cluster
	 */
	public UUID getClusterId()
	{
		return clusterId;
	}


	/**
	 * Returns the names of hosts in the cluster.
	 *
	 * @return the names of hosts in the cluster
	 */
	public List<String> getHosts()
	{
		return hosts;
	}


	/**
	 * Returns the time interval for the reconnection.
	 *
	 * @return the time interval for the reconnection
	 */
	public long getReconnectTimeout()
	{
		return reconnectTimeout;
	}


	/**
	 * Returns the time interval for the retry waiting.
	 *
	 * @return the time interval for the retry waiting
	 */
	public long getRetryWaitingTime()
	{
		return retryWaitingTime;
	}

}

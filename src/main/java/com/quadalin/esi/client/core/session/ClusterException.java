/*
 * Carries the ID of the cluster a failure relates to, alongside the message, as an unchecked
 * exception.
 */
package com.quadalin.esi.client.core.session;

import java.util.UUID;

public class ClusterException extends RuntimeException {

	private static final long serialVersionUID = 2884512401705629058L;

	private final UUID clusterID;

	public ClusterException(UUID clusterID, String message) {
		super(message);
		this.clusterID = clusterID;
	}

	public UUID getClusterID() {
		return clusterID;
	}

}

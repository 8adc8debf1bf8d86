package com.quadalin.esi.core.msg;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Represents the request message for info about current cluster.
 *
 */
public class CurrentClusterInfoMsg {
	private final static long serialVersionUID = 1L;
	
	/**
	 * Unlike the other requests here, this message carries no session UUID, only the cluster UUID
	 * and the hosts.
	 */
	private final UUID clusterID;
	private final List<String> hosts;
	
	/**
	 * Create the request message about current cluster UUID and connected hosts.
	 * 
	 * @param clusterID cluster UUID
	 * @param hosts array list of the hosts
	 */
	public CurrentClusterInfoMsg(UUID clusterID, ArrayList<String> hosts) {
		this.clusterID = clusterID;
		this.hosts = hosts;
	}
	
	/**
	 * Gets the cluster UUID.
	 * 
	 * @return cluster UUID
	 */
	public UUID getClusterID() {
		return clusterID;
	}
	
	/**
	 * Gets the hosts.
	 * 
	 * @return list of the hosts
	 */
	public List<String> getHosts() {
		return hosts;
	}
	
}

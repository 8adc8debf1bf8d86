/*
 * Holds the list of HostInfo entries given at construction and returns that same list reference
 * from getHosts.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.api.info.HostInfo;

import java.util.ArrayList;
import java.util.List;

public class ActiveHostsReply {
	private static final long serialVersionUID = -7431611744815936460L;
	private java.util.List<HostInfo> hosts;

	/**
	 * The constructor requires an ArrayList, but the field and the getter expose it only as List.
	 */
	public ActiveHostsReply(ArrayList<HostInfo> hosts) {
		this.hosts = hosts;
	}

	public List<HostInfo> getHosts() {
		return this.hosts;
	}
}

/*
 * Immutable message whose public final fields name a cache, a key, a single-key flag and the
 * sender IP, which checkReceiver compares against a host.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.serializer.IMessage;

public class OutDateCacheMsg implements IMessage{
	private static final long serialVersionUID = -3129390669606553993L;
	public final Object key;
	public final boolean isSingleKey;
	public final String cacheName;
	public final String senderIP;
	
	public OutDateCacheMsg(String senderIP, String cacheName, Object key, boolean isSingleKey){
		this.senderIP = senderIP;
		this.cacheName = cacheName;
		this.key = key;
		this.isSingleKey = isSingleKey;
	}
	
	/**
	 * The comparison ignores case, so sender Host1 and current host HOST1 give false. A null
	 * senderIP throws NullPointerException.
	 */
	public boolean checkReceiver(String currentHost){
		return !senderIP.equalsIgnoreCase(currentHost);
	}
}

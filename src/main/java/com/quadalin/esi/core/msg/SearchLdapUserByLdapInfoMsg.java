/*
 * Immutable request that spells out a directory connection directly instead of naming an LDAP ID
 * as SearchLdapUserByLdapIDMsg does. It holds ip, protocol, port, username, password, authen and
 * an env map, plus a query.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.Map;
import java.util.UUID;

public class SearchLdapUserByLdapInfoMsg extends MsgWithSessionID{
	private static final long serialVersionUID = 1880808848898217794L;
	private final String ip;
	private final String protocol;
	/**
	 * The port is kept as a String, not a number, so no range or format check happens here.
	 */
	private final String port;
	private final String username;
	private final String password;
	private final String authen;
	/**
	 * The caller's map is stored by reference, not copied, so later changes to it show through
	 * getEnv.
	 */
	private final Map<String, String> env;
	private final String query;
	
	public SearchLdapUserByLdapInfoMsg(UUID msgId, String ip, String protocol, String port, 
			String username, String password, String authen, Map<String, String> env, String query) {
		super(msgId);
		this.ip = ip;
		this.protocol = protocol;
		this.port = port;
		this.username = username;
		this.password = password;
		this.authen = authen;
		this.env = env;
		this.query = query;
	}

	public String getIp() {
		return ip;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getPort() {
		return port;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getAuthen() {
		return authen;
	}

	public Map<String, String> getEnv() {
		return env;
	}
	
	public String getQuery(){
		return query;
	}
}

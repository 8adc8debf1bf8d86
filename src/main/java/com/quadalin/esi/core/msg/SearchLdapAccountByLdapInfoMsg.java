/*
 * Message that describes an LDAP connection directly by address, protocol, port, credentials, an
 * authentication string and an environment map, plus a query string, rather than by an ID. Every
 * value is stored as passed and returned unchanged by its getter.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.Map;
import java.util.UUID;

public class SearchLdapAccountByLdapInfoMsg extends MsgWithSessionID {
	
	private static final long serialVersionUID = 1880808848898217794L;

	
	private final String ip;
	private final String protocol;
	/**
	 * The port is kept as a String, so no numeric range is checked here.
	 */
	private final String port;
	private final String username;
	private final String password;
	private final String authen;
	private final Map<String,String> env;
	private final String query;
	
	
	/**
	 * Six String parameters come in a row before the map, so a swapped pair such as username and
	 * password still compiles; keep the order ip, protocol, port, username, password, authen.
	 */
	public SearchLdapAccountByLdapInfoMsg(UUID sessionId, String ip, String protocol, String port, String username, 
			String password, String authen, Map<String,String> env, String query) {
		super(sessionId);

		this.ip=ip;
		this.protocol=protocol;		
		this.port=port;
		this.username=username;
	    this.password=password;
	    this.authen=authen;
	    this.env=env;	    
	    this.query=query;
	}
	
	
	
	public String getIp() {
		return this.ip;
	}
	
	public String getProtocol() {
		return this.protocol;
	}	
	
	public String getPort() {
		return this.port;
	}
	
	public String getUsername() {
		return this.username;
	}
	
	public String getPassword() {
		return this.password;
	}

	
	public String getAuthen() {
		return this.authen;
	}
	

	/**
	 * The env map is not copied, so the sender and the receiver share one instance.
	 */
	public Map<String, String> getEnv() {
		return this.env;
	}
	
	
	public String getQuery() {
		return this.query;
	}
	
	
	
	

}

/*
 * Message carrying a session ID, an LDAP entry UUID and the full connection settings: address,
 * protocol, port, user name, password, an authentication string and an environment map. Each value
 * sits in a final field and is returned unchanged.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.Map;
import java.util.UUID;

public class UpdateLdapRegistrationMsg extends MsgWithSessionID {

	private static final long serialVersionUID = 6145057734501003321L;
	private final UUID id;
	private final String ip;
	private final String protocol;
	private final String port;
	private final String userName;
	private final String password;
	private final String authen;
	private final Map<String,String> env;
	
	/**
	 * The six String parameters run ip, protocol, port, userName, password, authen; the
	 * assignments below use a different order but match by name, and swapped arguments would still
	 * compile.
	 */
	public UpdateLdapRegistrationMsg(UUID sessionId, UUID id, String ip, String protocol, String port, String userName, String password, String authen, Map<String,String> env) {
		super(sessionId);
		this.id = id;
		this.userName=userName;
		this.password=password;
		this.ip=ip;
		this.protocol=protocol;
		this.port=port;
		this.authen=authen;
		this.env=env;
	}
	public UUID getID() {
		return this.id;
	}
	
	public String getIP() {
		return this.ip;
	}
	
	public String getProtocol() {
		return this.protocol;
	}	
	
	public String getPort() {
		return this.port;
	}	
	public String getUserName() {
		return this.userName;
	}
	
	public String getPassword() {
		return this.password;
	}
	
	public String getAuthen() {
		return this.authen;
	}
	
	/**
	 * The env map is shared with the caller, not copied.
	 */
	public Map<String, String> getEnv() {
		return this.env;
	}

	
	

}

/*
 * Carries LDAP connection settings from a session: address, protocol, port, user name, password,
 * the authen value and an environment map. Nothing is validated; each string, the port included,
 * is kept as given text, and the map reference is stored and returned unchanged, so later changes
 * to the caller's map show through getEnv.
 */
package com.quadalin.esi.core.msg;

import com.quadalin.esi.core.msg.base.MsgWithSessionID;

import java.util.Map;
import java.util.UUID;

/**
 * Message for registering a new ldap.
 */
public class RegisterLdapMsg extends MsgWithSessionID{

	private static final long serialVersionUID = -8461031355231666795L;
	private final String ip;
	private final String protocol;
	private final String port;
	private final String userName;
	private final String password;
	private final String authen;
	private final Map<String, String> env;
	
	public RegisterLdapMsg(UUID sessionID, String ip, String protocol, String port, String userName, String password, 
			String authen, Map<String, String> env) {
		super(sessionID);
		this.userName = userName;
		this.password = password;
		this.ip = ip;
		this.protocol = protocol;
		this.port = port;
		this.authen = authen;
		this.env = env;
	}
	public String getUserName() {
		return userName;
	}	
	public String getPassword() {
		return password;
	}
	public String getIP() {
		return ip;
	}
	public String getProtocol() {
		return protocol;
	}
	public String getPort() {
		return port;
	}
	public String getAuthen() {
		return authen;
	}
	public Map<String, String> getEnv() {
	    return env;
	}	
}

/*
 * Immutable LdapInfo value built from the connection fields and an environment map. Each getter
 * returns its field unchanged, and only getUrl derives a value, by joining IP and port.
 */
package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.api.info.LdapInfo;

import java.util.Map;
import java.util.UUID;

/**
 * A registered LDAP directory, holding what RegisterLdapMsg sent and the ID the server gave it.
 */
public class LdapInfoImpl implements LdapInfo {

    private final UUID id;
    private final String ip;
    private final String protocol;
    private final String port;
    private final String userName;
    private final String password;
    private final String authen;
    private final Map<String, String> environment;

    /**
     * Stores every argument as passed. The environment map is not copied, so later changes made by
     * the caller show through getEnvironment.
     */
    public LdapInfoImpl(UUID id, String ip, String protocol, String port, String userName, String password,
            String authen, Map<String, String> environment) {
        this.id = id;
        this.ip = ip;
        this.protocol = protocol;
        this.port = port;
        this.userName = userName;
        this.password = password;
        this.authen = authen;
        this.environment = environment;
    }

    @Override
    public UUID getID() {
        return id;
    }

    @Override
    public String getIP() {
        return ip;
    }

    @Override
    public String getPort() {
        return port;
    }

    /**
     * @return "ip:port"
     */
    @Override
    public String getUrl() {
        return ip + ":" + port;
    }

    @Override
    public String getProtocol() {
        return protocol;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    /**
     * Returns the password held here in whatever form the caller supplied it.
     */
    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getAuthen() {
        return authen;
    }

    @Override
    public Map<String, String> getEnvironment() {
        return environment;
    }
}

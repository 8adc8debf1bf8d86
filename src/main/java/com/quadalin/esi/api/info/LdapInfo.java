package com.quadalin.esi.api.info;

import java.util.Map;
import java.util.UUID;

/**
 * Connection settings for an LDAP server. The port is a String, and getAuthen returns one of the
 * mechanism names listed there.
 */
public interface LdapInfo {
    /**
     * @return ID
     */
    UUID getID();

    /**
     * @return IP address;
     */
    String getIP();

    /**
     * @return port;
     */
    String getPort();

    /**
     * @return URL, ip:port
     */
    String getUrl();

    /**
     * @return protocol;
     */
    String getProtocol();

    /**
     * @return user name;
     */
    String getUserName();

    /**
     * @return password;
     */
    String getPassword();

    /**
     * @return none, simple, strong, or external;
     */
    String getAuthen();

    /**
     * @return environment;
     */
    Map<String, String> getEnvironment();

}

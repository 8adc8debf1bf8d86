package com.quadalin.esi.api.config;

import java.net.URL;

/**
 * Where a client reaches the server. REST, web console, OSLC and OAuth 2 each have a base URL. The
 * Java API connection has no URL; it uses a host name, a port and a TLS flag instead.
 */
public interface ServerServices {

    /**
     * The base application path for the Rest API services
     */
    URL getRestAPIURL();

    /**
     * The base application path for the Web Interface services
     */
    URL getConsoleURL();

    /**
     * The base application path for the OSLC services
     */
    URL getOslcURL();

    /**
     * The OSLC URL format for a Teamwork Cloud resource
     */
    String getOslcElementUrlFormat();

    /**
     * The base application path for the OAuth 2 Authorization Server
     */
    URL getAuthorizationURL();

    /**
     * The OAuth 2.0 Authorization Server configuration endpoint
     */
    URL getAuthServerConfigURL();

    /**
     * Whether the Teamwork Cloud server uses a Secure Socket Layer to communicate
     */
    boolean isJavaAPIConnectionTlsEnabled();

    /**
     * The port of the Teamwork Cloud server that receives requests from Teamwork Cloud Java API clients
     */
    int getJavaAPIConnectionPort();

    /**
     * The hostname or IP address of the Teamwork Cloud server that receives requests from Teamwork Cloud Java API
     * clients
     *
     * @return the server address for TWC Client connection, such as host-name/203.0.113.1
     */
    String getJavaAPIConnectionHostName();

}

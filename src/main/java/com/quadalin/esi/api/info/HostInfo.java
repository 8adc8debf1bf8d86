package com.quadalin.esi.api.info;

/**
 * The port is returned as a String, not a number.
 */
public interface HostInfo {
    /**
     * @return IP address
     */
    public String getIP();

    /**
     * @return host port
     */
    public String getPort();
}

/*
 * Immutable HostInfo value holding an IP and a port, both kept as the strings given.
 */
package com.quadalin.esi.core.msg.info.impl;

import com.quadalin.esi.api.info.HostInfo;

/**
 * Address of one active cluster host.
 */
public class HostInfoImpl implements HostInfo {

    private final String ip;
    private final String port;

    public HostInfoImpl(String ip, String port) {
        this.ip = ip;
        this.port = port;
    }

    /**
     * Returns the address exactly as passed in, without parsing or checking it.
     */
    @Override
    public String getIP() {
        return ip;
    }

    @Override
    public String getPort() {
        return port;
    }
}

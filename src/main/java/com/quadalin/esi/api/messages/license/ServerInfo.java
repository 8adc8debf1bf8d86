/*
 * Immutable server name and port, both set once in the constructor; unlike the other message
 * classes it does not implement Serializable.
 */
package com.quadalin.esi.api.messages.license;

/**
 * Answer to a ShowFLLoginQuestion: the server name and port.
 */
public class ServerInfo {
    private final String serverName;
    private final int serverPort;

    public ServerInfo(String serverName, int serverPort) {
        this.serverName = serverName;
        this.serverPort = serverPort;
    }

    public String getServerName() {
        return this.serverName;
    }

    public int getServerPort() {
        return this.serverPort;
    }
}

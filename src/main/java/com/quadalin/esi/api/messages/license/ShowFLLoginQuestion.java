/*
 * Asks for a server to log in to, offering a name, port and auto-login flag as starting values;
 * the answer is a ServerInfo built from the chosen name and port.
 */
package com.quadalin.esi.api.messages.license;

public class ShowFLLoginQuestion extends Question<ServerInfo> {
    private final String serverName;
    private final int serverPort;
    private final boolean autoLogin;

    public ShowFLLoginQuestion(String serverName, int serverPort, boolean autoLogin) {
        super(ServerInfo.class);
        this.serverName = serverName;
        this.serverPort = serverPort;
        this.autoLogin = autoLogin;
    }

    public String getServerName() {
        return this.serverName;
    }

    public int getServerPort() {
        return this.serverPort;
    }

    public boolean isAutoLogin() {
        return this.autoLogin;
    }

    /**
     * A fresh ServerInfo always passes the answer-type check in the Answer constructor.
     */
    public Answer<ServerInfo> createAnswer(String name, int port) {
        ServerInfo info = new ServerInfo(name, port);
        return new Answer<>(this, info);
    }
}

/*
 * Offers a login prompt filled in with a server name, port and auto-login flag; the reply is a
 * ServerInfo carrying the name and port the user chose, which may differ from the ones offered.
 */
package com.quadalin.esi.api.license;

public class ShowFLLoginQuestion extends Question<ShowFLLoginQuestion.ServerInfo> {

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
		return serverName;
	}

	public int getServerPort() {
		return serverPort;
	}

	public boolean isAutoLogin() {
		return autoLogin;
	}

	/**
	 * The port is not range-checked here; validate only checks that the value is a ServerInfo.
	 */
	public Answer<ShowFLLoginQuestion.ServerInfo> createAnswer(String serverName, int serverPort) {
		ServerInfo serverInfo = new ServerInfo(serverName, serverPort);
		return new Answer<ServerInfo>(this, serverInfo);
	}

       public static class ServerInfo {

		private final String serverName;
		private final int serverPort;

		public ServerInfo(String serverName, int serverPort) {
			this.serverName = serverName;
			this.serverPort = serverPort;
		}

		public String getServerName() {
			return serverName;
		}

		public int getServerPort() {
			return serverPort;
		}
	}
}

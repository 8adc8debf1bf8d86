// Stands in for the model server (the model server can't be had): its TLS and user-management
// configuration, kept in memory.
package com.quadalin.esi.stub.server;

import com.quadalin.esi.api.messages.config.SslServerConfig;
import com.quadalin.esi.api.messages.config.UserManagementConfig;
import com.quadalin.esi.core.msg.GetSslConfigMsg;
import com.quadalin.esi.core.msg.GetUserMngConfigMsg;
import com.quadalin.esi.core.msg.SetSslConfigMsg;
import com.quadalin.esi.core.msg.SetUserMngConfigMsg;
import com.quadalin.esi.core.msg.SslConfigReply;
import com.quadalin.esi.core.msg.UserMngConfigReply;
import com.quadalin.esi.net.Networking;
import com.quadalin.esi.net.connection.HostPort;
import com.quadalin.esi.net.connection2.ActorLookup;

/**
 * Keeps the server's configurations. The TLS one starts as the networking's own (esi.net.ssl) and
 * a new one is applied as the networking listens at start: an enabled one listens over TLS at its
 * port, so on the stand-in's own port that running listener is switched to TLS in place; a disabled
 * one turns the stand-in's port back to plain. Connections already open stay as they are.
 */
public class ServerConfigHandler implements AreaHandler {

	private SslServerConfig ssl;
	private UserManagementConfig users = new UserManagementConfig(false);

	@Override
	public Object handle(StubSession s, Object msg) throws Exception {
		if (ssl == null) {
			ssl = Networking.getInstance().getTlsManager().getServerConfig();
		}
		if (msg instanceof GetSslConfigMsg) {
			return new SslConfigReply(ssl);
		} else if (msg instanceof SetSslConfigMsg m) {
			SslServerConfig c = m.getSslServerConfig();
			HostPort at = new HostPort(s.state.host(), c.isEnabled() ? c.getPort() : s.state.port());
			ActorLookup.of(Networking.getInstance().getActorSystem(), true).listen(at, c.isEnabled() ? c : null);
			ssl = c;
			s.state.log("TLS " + (c.isEnabled() ? "enabled" : "disabled") + " at " + at + " by " + s.user.name);
			return new SslConfigReply(ssl);
		} else if (msg instanceof GetUserMngConfigMsg) {
			return new UserMngConfigReply(users);
		} else if (msg instanceof SetUserMngConfigMsg m) {
			users = m.getConfig();
			return new UserMngConfigReply(users);
		}
		return null;
	}
}

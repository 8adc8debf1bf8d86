// The README's example: opens a session on the stand-in model server (which stands in for the model
// server, since that can't be had), prints what the session tells and closes it.
package com.quadalin.esi.stub.example;

import com.quadalin.esi.api.ESI;
import com.quadalin.esi.api.Session;
import com.quadalin.esi.api.SessionConfigurator;
import com.quadalin.esi.api.info.HostInfo;
import com.quadalin.esi.api.util.EsiUtil;

/**
 * Logs into the stand-in at localhost, port esi.net.port (3579 unless set with -D), as its default
 * administrator.
 */
public final class SessionExample {

	private SessionExample() {
	}

	public static void main(String[] args) {
		ESI esi = EsiUtil.getESI();
		try {
			Session session = esi.getSessionFactory().createSession();
			int port = Integer.getInteger("esi.net.port", 3579);
			if (!session.open(new SessionConfigurator().host("localhost").port(port).username("admin", "admin"))) {
				System.out.println("Login failed");
				return;
			}
			System.out.println("Session:  " + session.getSessionID());
			System.out.println("Host:     " + session.getConnectedHost());
			System.out.println("Versions: " + session.getVersionInfo());
			for (HostInfo host : session.getActiveHosts()) {
				System.out.println("Active:   " + host.getIP() + ":" + host.getPort());
			}
			session.close();
		} finally {
			EsiUtil.stop();
		}
	}
}

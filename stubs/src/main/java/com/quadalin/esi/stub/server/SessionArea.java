// Stands in for the model server (the model server can't be had): the session messages.
package com.quadalin.esi.stub.server;

import com.quadalin.esi.api.info.HostInfo;
import com.quadalin.esi.api.messages.health.CassandraClusterHealth;
import com.quadalin.esi.api.messages.health.NodeHealth;
import com.quadalin.esi.client.core.session.ClientSession;
import com.quadalin.esi.core.msg.ActiveHostsMsg;
import com.quadalin.esi.core.msg.ActiveHostsReply;
import com.quadalin.esi.core.msg.GetLogContentMsg;
import com.quadalin.esi.core.msg.GetLogContentReply;
import com.quadalin.esi.core.msg.LastMsg;
import com.quadalin.esi.core.msg.LastReply;
import com.quadalin.esi.core.msg.RegisterSenderAsClusterListenerMsg;
import com.quadalin.esi.core.msg.RegisterSenderAsClusterListenerReply;
import com.quadalin.esi.core.msg.VersionInfoMsg;
import com.quadalin.esi.core.msg.VersionInfoReply;
import com.quadalin.esi.core.msg.health.NodeHealthReportReply;
import com.quadalin.esi.core.msg.health.NodeHealthReportRequest;
import com.quadalin.esi.core.msg.info.impl.HostInfoImpl;

import java.lang.management.ManagementFactory;
import java.lang.management.OperatingSystemMXBean;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Versions, cluster listener, hosts, health, log and the end of a session.
 */
class SessionArea implements AreaHandler {

	@Override
	public Object handle(StubSession s, Object msg) {
		ServerState state = s.state;
		if (msg instanceof VersionInfoMsg) {
			// The stand-in runs this code base: a library both sides name must have the same version.
			Map<String, String> client = ((VersionInfoMsg) msg).getVersionInfo();
			// Every service the stand-in plays runs at its own build version.
			Map<String, String> server = new HashMap<>();
			String version = ClientSession.clientVersionInfo().get("ESI");
			for (String service : new String[] { "MSE", "ESI", "ESC", "Repository" }) {
				server.put(service, version);
			}
			String detail = null;
			for (Map.Entry<String, String> e : server.entrySet()) {
				String theirs = client == null ? null : client.get(e.getKey());
				if (theirs != null && !theirs.equals(e.getValue())) {
					detail = e.getKey() + " " + theirs + " is not " + e.getValue();
				}
			}
			return new VersionInfoReply(server, detail == null, detail);
		} else if (msg instanceof RegisterSenderAsClusterListenerMsg) {
			state.log("Session " + s.id + " listens to the cluster from client "
					+ ((RegisterSenderAsClusterListenerMsg) msg).getClientID());
			return new RegisterSenderAsClusterListenerReply(s.id);
		} else if (msg instanceof ActiveHostsMsg) {
			ArrayList<HostInfo> hosts = new ArrayList<>();
			hosts.add(new HostInfoImpl(state.host(), Integer.toString(state.port())));
			return new ActiveHostsReply(hosts);
		} else if (msg instanceof NodeHealthReportRequest) {
			ArrayList<NodeHealth> healths = new ArrayList<>();
			healths.add(health(state));
			// No database behind the stand-in: its health is the empty one.
			return new NodeHealthReportReply(s.id, healths, new CassandraClusterHealth(Collections.emptySet(),
					Collections.emptySet(), "", Collections.emptyMap()));
		} else if (msg instanceof GetLogContentMsg) {
			return new GetLogContentReply(state.logContent());
		} else if (msg instanceof LastMsg) {
			state.sessions.remove(s.id);
			state.log("Session " + s.id + " of " + s.user.name + " closed");
			return new LastReply();
		}
		return null;
	}

	/** This node, as its JVM sees the machine. */
	private static NodeHealth health(ServerState state) {
		OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
		NodeHealth h = new NodeHealth();
		h.setHostName(state.host());
		h.setHostAddress(state.host());
		h.setAddresses(state.hosts());
		h.setCommunicationNonSSLClientPort(state.port());
		h.setArchitecture(os.getArch());
		h.setAvailableProcessors(os.getAvailableProcessors());
		h.setOperatingSystemName(os.getName());
		h.setOperatingSystemVersion(os.getVersion());
		h.setSystemLoadAverage(os.getSystemLoadAverage());
		if (os instanceof com.sun.management.OperatingSystemMXBean) {
			com.sun.management.OperatingSystemMXBean sun = (com.sun.management.OperatingSystemMXBean) os;
			h.setTotalPhysicalMemorySize(sun.getTotalMemorySize());
			h.setFreePhysicalMemorySize(sun.getFreeMemorySize());
			h.setTotalSwapSpaceSize(sun.getTotalSwapSpaceSize());
			h.setFreeSwapSpaceSize(sun.getFreeSwapSpaceSize());
			h.setCommittedVirtualMemorySize(sun.getCommittedVirtualMemorySize());
			h.setSystemCpuLoad(sun.getCpuLoad());
		}
		h.setStatus(NodeHealth.Status.UP);
		h.makeStamp();
		return h;
	}
}

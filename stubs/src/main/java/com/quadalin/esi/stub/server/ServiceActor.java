// Stands in for the model server (the model server can't be had): its service actor, which answers
// before a session has a handler of its own.
package com.quadalin.esi.stub.server;

import akka.actor.ActorRef;
import akka.actor.Props;
import akka.actor.UntypedAbstractActor;

import com.quadalin.esi.api.messages.exceptions.AccountDisabledException;
import com.quadalin.esi.api.messages.exceptions.AuthenticationException;
import com.quadalin.esi.api.messages.exceptions.ClosedSessionException;
import com.quadalin.esi.api.messages.exceptions.TokenException;
import com.quadalin.esi.api.messages.exceptions.UnknownMessageException;
import com.quadalin.esi.client.core.session.ClientSession;
import com.quadalin.esi.common.util.event.EventListener;
import com.quadalin.esi.common.util.versioning.VersionSet;
import com.quadalin.esi.core.msg.AuthenticationRequest;
import com.quadalin.esi.core.msg.BaseLoginMessage;
import com.quadalin.esi.core.msg.Failure;
import com.quadalin.esi.core.msg.FirstMsg;
import com.quadalin.esi.core.msg.FirstReply;
import com.quadalin.esi.core.msg.LoginAppMsg;
import com.quadalin.esi.core.msg.LoginReply;
import com.quadalin.esi.core.msg.LoginTokenMsg;
import com.quadalin.esi.core.msg.LoginTokenReply;
import com.quadalin.esi.core.msg.NegotiateVersionReply;
import com.quadalin.esi.core.msg.NegotiateVersionRequest;
import com.quadalin.esi.core.msg.service.GetServerServicesReply;
import com.quadalin.esi.core.msg.service.GetServerServicesRequest;
import com.quadalin.esi.net.impl.message.SessionHolder;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * At /user/esi/ServerServiceActor: service addresses, version negotiation, login and the binding
 * of a session to its handler, a child of this actor.
 */
public class ServiceActor extends UntypedAbstractActor {

	public static final String NAME = "ServerServiceActor";

	/** The protocol versions the stand-in speaks: those of this code base. */
	private static final List<String> CAPABILITIES = Arrays.asList(ClientSession.CLIENT_CAPABILITY.split(VersionSet.SEPARATOR));

	private final ServerState state;

	public ServiceActor(ServerState state) {
		this.state = state;
	}

	public static Props props(ServerState state) {
		return Props.create(ServiceActor.class, state);
	}

	@Override
	public void onReceive(Object msg) {
		Object reply;
		try {
			synchronized (state) {
				reply = answer(msg);
			}
		} catch (Exception e) {
			reply = new Failure(e);
		}
		getSender().tell(reply, getSelf());
		if (reply instanceof NegotiateVersionReply) {
			// After the reply, this connection's proxy writes and reads with the agreed versions.
			String agreed = ((NegotiateVersionReply) reply).getCapability();
			getContext().actorSelection(getSender().path().parent()).tell(new SessionHolder(new EventListener(
					agreed.isEmpty() ? Set.of() : Set.of(agreed.split(VersionSet.SEPARATOR)))), ActorRef.noSender());
		}
	}

	private Object answer(Object msg) throws Exception {
		if (msg instanceof GetServerServicesRequest) {
			// The stand-in serves no REST, console, OSLC or authorization addresses.
			return new GetServerServicesReply();
		} else if (msg instanceof NegotiateVersionRequest) {
			String peer = ((NegotiateVersionRequest) msg).getPeerCapability();
			return new NegotiateVersionReply(Arrays.stream(peer == null ? new String[0] : peer.split(VersionSet.SEPARATOR))
					.filter(CAPABILITIES::contains).collect(Collectors.joining(VersionSet.SEPARATOR)));
		} else if (msg instanceof LoginTokenMsg) {
			String token = ((LoginTokenMsg) msg).getToken();
			String name = state.tokens.get(token);
			try {
				UserDirectory.User user = state.users.get(name);
				if (user == null) {
					throw new TokenException("Unknown or invalid token");
				}
				if (!user.enabled) {
					throw new AccountDisabledException("Account " + user.name + " is disabled", true);
				}
				StubSession s = login(user, (BaseLoginMessage) msg);
				return new LoginTokenReply(user.name, s.id, state.clusterId, state.hosts(), reconnectTimeout(),
						retryWaitingTime());
			} catch (AuthenticationException e) {
				state.log("Token login refused: " + e.getMessage());
				return new LoginTokenReply(name, null, state.clusterId, e);
			}
		} else if (msg instanceof LoginAppMsg || msg instanceof AuthenticationRequest) {
			boolean app = msg instanceof LoginAppMsg;
			String name = app ? ((LoginAppMsg) msg).getUsername() : ((AuthenticationRequest) msg).getPrincipal();
			String password = app ? ((LoginAppMsg) msg).getPassword() : ((AuthenticationRequest) msg).getCredential();
			try {
				StubSession s = login(state.users.authenticate(name, password), (BaseLoginMessage) msg);
				return new LoginReply(s.id, state.clusterId, state.hosts(), reconnectTimeout(), retryWaitingTime());
			} catch (AuthenticationException e) {
				state.log("Login of " + name + " refused: " + e.getMessage());
				return new LoginReply(null, state.clusterId, e);
			}
		} else if (msg instanceof FirstMsg) {
			StubSession s = state.sessions.get(((FirstMsg) msg).getSessionId());
			if (s == null) {
				throw new ClosedSessionException();
			}
			String name = "session-" + s.id;
			ActorRef handler = getContext().findChild(name)
					.orElseGet(() -> getContext().actorOf(SessionActor.props(s), name));
			state.log("Session " + s.id + " bound to " + handler.path().toStringWithoutAddress());
			return new FirstReply(handler.path().toStringWithoutAddress());
		}
		throw new UnknownMessageException("The server service does not answer " + msg.getClass().getName());
	}

	private StubSession login(UserDirectory.User user, BaseLoginMessage msg) {
		StubSession s = new StubSession(state, user, msg.getRequestLicenseMode(), msg.getServerIP());
		state.sessions.put(s.id, s);
		state.log("Login of " + user.name + ", session " + s.id);
		return s;
	}

	private long reconnectTimeout() {
		return state.settings.getLong("esi.stub.reconnect-timeout");
	}

	private long retryWaitingTime() {
		return state.settings.getLong("esi.stub.retry-waiting-time");
	}
}

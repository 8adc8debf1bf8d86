// Stands in for the model server (the model server can't be had): the handler of one session.
package com.quadalin.esi.stub.server;

import akka.actor.Props;
import akka.actor.UntypedAbstractActor;

import com.quadalin.esi.api.messages.exceptions.UnknownMessageException;
import com.quadalin.esi.core.msg.Failure;

/**
 * The handler a session's messages go to after FirstMsg: asks each area in {@link Areas} and
 * answers the sender; a thrown exception goes back as {@link Failure}. Stops when its session ended.
 */
public class SessionActor extends UntypedAbstractActor {

	private final StubSession session;

	public SessionActor(StubSession session) {
		this.session = session;
	}

	public static Props props(StubSession session) {
		return Props.create(SessionActor.class, session);
	}

	@Override
	public void onReceive(Object msg) {
		Object reply;
		boolean ended;
		try {
			synchronized (session.state) {
				reply = dispatch(msg);
			}
		} catch (Exception e) {
			reply = new Failure(e);
		}
		synchronized (session.state) {
			ended = !session.state.sessions.containsKey(session.id);
		}
		getSender().tell(reply, getSelf());
		if (ended) {
			getContext().stop(getSelf());
		}
	}

	private Object dispatch(Object msg) throws Exception {
		for (AreaHandler area : Areas.ALL) {
			Object reply = area.handle(session, msg);
			if (reply != null) {
				return reply;
			}
		}
		throw new UnknownMessageException("The stand-in does not answer " + msg.getClass().getName());
	}
}

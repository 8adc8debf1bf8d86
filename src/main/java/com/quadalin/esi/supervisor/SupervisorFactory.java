/*
 * Builds ESI actors inside one supervisor actor. createEsiRootActor asks the supervisor with
 * {props, name} and blocks until it replies with the new child's reference or the timeout passes.
 */
package com.quadalin.esi.supervisor;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.actor.Props;
import akka.actor.UntypedAbstractActor;
import akka.pattern.Patterns;

import java.util.concurrent.TimeUnit;

import scala.concurrent.Await;
import scala.concurrent.duration.Duration;
import scala.concurrent.duration.FiniteDuration;

/**
 * Creates the ESI actors as children of the supervisor actor /user/esi.
 */
public class SupervisorFactory implements ISupervisorFactory {

	/**
	 * The supervisor: creates the child {props, name} it is sent and replies with its reference.
	 */
	private static class EsiSupervisor extends UntypedAbstractActor {
		@Override
		public void onReceive(Object msg) {
			// The request must be an array holding the Props and then the name; the reply goes to
			// the asking sender.
			Object[] request = (Object[]) msg;
			getSender().tell(getContext().actorOf((Props) request[0], (String) request[1]), getSelf());
		}
	}

	private final ActorRef supervisor;
	private final FiniteDuration timeout;

	public SupervisorFactory(ActorSystem actorSystem, long timeoutMs) {
		supervisor = actorSystem.actorOf(Props.create(EsiSupervisor.class), "esi");
		timeout = Duration.create(timeoutMs, TimeUnit.MILLISECONDS);
	}

	@Override
	public ActorRef createEsiRootActor(Props props, String name) {
		try {
			// The same timeout bounds both the ask and the wait for its answer.
			return (ActorRef) Await.result(Patterns.ask(supervisor, new Object[] { props, name }, timeout.toMillis()),
					timeout);
		} catch (Exception e) {
			// A reply that does not arrive within the timeout surfaces here, wrapped with the
			// actor name.
			throw new IllegalStateException("Cannot create the actor " + name, e);
		}
	}
}

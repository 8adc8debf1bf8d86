package com.quadalin.esi.supervisor;

import akka.actor.ActorRef;
import akka.actor.Props;

/**
 * Creates the top-level ESI actors, under /user/esi.
 */
public interface ISupervisorFactory {

	ActorRef createEsiRootActor(Props props, String name);
}

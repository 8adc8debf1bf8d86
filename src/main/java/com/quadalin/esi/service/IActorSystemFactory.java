package com.quadalin.esi.service;

import akka.actor.ActorSystem;

/**
 * Holds the actor system of the ESI runtime.
 */
public interface IActorSystemFactory {

	ActorSystem getActorSystem();

	/**
	 * Terminates the actor system.
	 */
	void shutdown();
}

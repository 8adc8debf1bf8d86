package com.quadalin.esi.service;

import akka.actor.ActorSystem;

import com.typesafe.config.Config;

import java.util.concurrent.TimeUnit;

import scala.concurrent.Await;
import scala.concurrent.duration.Duration;

/**
 * Creates the actor system named by esi.system.name from the ESI configuration, which also holds
 * the dispatchers the code names (esi.actor.net-dispatcher).
 */
public class ActorSystemFactory implements IActorSystemFactory {

	private final ActorSystem actorSystem;
	private final long shutdownTimeoutMs;

	public ActorSystemFactory(Config config) {
		actorSystem = ActorSystem.create(config.getString("esi.system.name"), config);
		shutdownTimeoutMs = config.getLong("esi.actorsystem.shutdown.timeout-ms");
	}

	@Override
	public ActorSystem getActorSystem() {
		return actorSystem;
	}

	/**
	 * Terminates the actor system and waits for it up to esi.actorsystem.shutdown.timeout-ms.
	 */
	@Override
	public void shutdown() {
		try {
			Await.ready(actorSystem.terminate(), Duration.create(shutdownTimeoutMs, TimeUnit.MILLISECONDS));
		} catch (Exception e) {
			throw new IllegalStateException("The actor system did not terminate", e);
		}
	}
}

package com.quadalin.esi.net.request;

import akka.actor.ActorRef;
import akka.actor.ActorSystem;
import akka.dispatch.Futures;

import com.quadalin.esi.helper.util.osgi.ServiceLocator;
import com.quadalin.esi.service.IActorSystemFactory;

import java.net.ConnectException;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import scala.Function1;
import scala.concurrent.Await;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.concurrent.Promise;
import scala.concurrent.duration.Duration;
import scala.util.Try;

/**
 * Sends asks to actors and waits for the replies, keeping track
 * of the promises of the asks that have not completed yet.
 */
class RequestTracker {
    /**
     * Promises of pending asks. A promise is added when an ask is sent
     * and removed when the ask completes.
     *
     * <p>
     *     We use ConcurrentHashMap as this set will be accessed from multiple
     *     threads simultaneously.
     * </p>
     */
    final Set<Promise<Object>> pendingPromises;
    private final ExecutionContext executionContext;

    RequestTracker() {
        this.pendingPromises = Collections.newSetFromMap(new ConcurrentHashMap<Promise<Object>, Boolean>());
        this.executionContext = actorSystem().dispatcher();
    }

    /**
     * Asks the receiver and waits for the first of the reply or the
     * completion of the tracked promise.
     * 
     * @param receiver the actor to ask
     * @param message the message to send
     * @param timeout the ask timeout in milliseconds
     * @return the reply
     * @throws ConnectException
     */
    public Object ask(final ActorRef receiver, Object message, long timeout) throws ConnectException, Exception {
        final Promise<Object> requestPromise = newPromise();
        Future<Object> completionFuture = AskHelper.askFirstCompleted(receiver, message, requestPromise.future(), executionContext, timeout);
        completionFuture.onComplete(completionHandler(requestPromise), executionContext);

        Await.ready(completionFuture, Duration.create(timeout, TimeUnit.MILLISECONDS));
        return AskHelper.awaitResult(completionFuture);
    }

    private ActorSystem actorSystem() {
        IActorSystemFactory actorSystemFactory = ServiceLocator.getInstance().getService(null, IActorSystemFactory.class);

        if (actorSystemFactory == null) {
            throw new RuntimeException("Cannot get the service: " + IActorSystemFactory.class.getName());
        }

        return actorSystemFactory.getActorSystem();
    }

    /**
     * Creates a new promise objects, adds it to the collection of stored
     * promises and returns it
     */
    private Promise<Object> newPromise() {
        final Promise<Object> p = Futures.promise();
        pendingPromises.add(p);
        return p;
    }

    /**
     * Creates the handler that removes the promise from the pending set
     * once the ask completes.
     *
     * @param promise the promise to remove
     * @return the completion handler
     */
    private Function1<Try<Object>, Object> completionHandler(Promise<Object> promise) {
        return new PromiseRemover(this, promise);
    }
}

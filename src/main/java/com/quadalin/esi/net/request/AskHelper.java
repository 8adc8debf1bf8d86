package com.quadalin.esi.net.request;

import akka.actor.ActorRef;
import akka.actor.ActorSelection;
import akka.actor.Status;
import akka.dispatch.Futures;
import akka.pattern.Patterns;

import com.quadalin.esi.common.util.ActorTimeouts;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import scala.concurrent.Await;
import scala.concurrent.Awaitable;
import scala.concurrent.ExecutionContext;
import scala.concurrent.Future;
import scala.concurrent.duration.Duration;
import scala.concurrent.duration.FiniteDuration;

/**
 * A class that contains a set of helper methods that
 * do the Akka ask pattern and unwrap {@link Status.Failure} replies.
 */
public class AskHelper {
    /**
     * Asks the receiver with the default timeout and returns a future
     * that completes with whichever of the reply and the given future
     * completes first.
     *
     * @param receiver the actor to ask
     * @param message the message to send
     * @param promise the future to race against the reply
     * @param executionContext the context to run on
     * @return the first completed future
     * @throws Exception
     */
    public static Future<Object> askFirstCompleted(ActorRef receiver, Object message, Future<Object> promise, ExecutionContext executionContext) throws Exception {
        return askFirstCompleted(receiver, message, promise, executionContext, ActorTimeouts.messageTimeoutMs);
    }

    public static Future<Object> askFirstCompleted(ActorRef receiver, Object message, Future<Object> promise, ExecutionContext executionContext, long timeout) throws Exception {
        Future responseFuture = Patterns.ask(receiver, message, timeout);
        List<Future<Object>> waiterList = new ArrayList<>();
        waiterList.add(responseFuture);
        waiterList.add(promise);
        return Futures.firstCompletedOf(waiterList, executionContext);
    }
    
    public final static FiniteDuration defaultTimeout =
            Duration.create(ActorTimeouts.messageTimeoutMs, TimeUnit.MILLISECONDS);

    public static Object askAwait(ActorRef receiver, Object message) throws Exception {
        Future responseFuture = Patterns.ask(receiver, message, ActorTimeouts.messageTimeoutMs);
        return unwrapFailure(Await.result(responseFuture, defaultTimeout));
    }

    public static Object askAwaitTimeout(ActorRef receiver, Object message, long timeout) throws Exception {
        Future responseFuture = Patterns.ask(receiver, message, timeout);
        return unwrapFailure(Await.result(responseFuture, Duration.create(timeout, TimeUnit.MILLISECONDS)));
    }

    public static Object askSelection(ActorSelection receiver, Object message) throws Exception {
        Future responseFuture = Patterns.ask(receiver, message, ActorTimeouts.messageTimeoutMs);
        return unwrapFailure(Await.result(responseFuture, defaultTimeout));
    }

    public static Object askSelectionTimeout(ActorSelection receiver, Object message, long timeout) throws Exception {
        Future responseFuture = Patterns.ask(receiver, message, timeout);
        return unwrapFailure(Await.result(responseFuture, Duration.create(timeout, TimeUnit.MILLISECONDS)));
    }

    
    /**
     * Asks the receiver with the default timeout and throws the cause
     * of a {@link akka.actor.Status.Failure} reply.
     * @param receiver the actor to ask
     * @param message the message to send
     * @return the reply
     */
    public static<T> T askSync(ActorRef receiver, Object message) throws Exception {
        Object returnResult = askAwait(receiver, message);

        if (returnResult instanceof Status.Failure) {
            throw (Exception)((Status.Failure)returnResult).cause();
        }

        // Otherwise, this is a valid message
        return (T)returnResult;
    }
    
    public static Object awaitResult(Awaitable<?> awaitable) throws Exception {
        return unwrapFailure(Await.result(awaitable, defaultTimeout));
    }
    
    /**
     * Unwrap the {@link akka.actor.Status.Failure} arisen remotely
     * for allowing valid reply message to pass through.
     * 
     * @param value the reply
     * @return the reply if it is not a failure
     */
    private static Object unwrapFailure(Object value) {
        if (value instanceof Status.Failure) {
            Throwable cause = ((Status.Failure)value).cause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
        return value;
    }

}

package com.quadalin.esi.net.connection2;

import akka.actor.ActorSystem;
import akka.actor.Cancellable;
import akka.actor.Scheduler;
import akka.actor.UntypedAbstractActor;

import com.quadalin.esi.helper.common.Preconditions;
import com.quadalin.esi.net.Networking;
import com.quadalin.esi.net.impl.message.TextControlMessage;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import scala.concurrent.ExecutionContextExecutor;
import scala.concurrent.duration.Duration;
import scala.concurrent.duration.FiniteDuration;

/**
 * A class that allows an expectation to be set and
 * cancelled.
 * 
 * <br/><br/>
 * To use the class as the following:
 * <ul>
 * <li>#1 Call {@link #expect(Class)} to set the active expectation</li>
 * <li>#2 Call {@link #onReceive(Object)} to delegate the message
 * so it can be compared against the current expectation</li>
 * </ul>
 */
class ExpectationTimer {
    private static final Logger log = LoggerFactory.getLogger(ExpectationTimer.class);

    private final int timeoutSeconds;
    private final FiniteDuration timeout;

    private final UntypedAbstractActor owner;
    private Class<?> expectedType;

    private Cancellable expirationTask;

    /**
     * Creates an instance of {@link ExpectationTimer}
     * @param owner the owner that the timeout {@link TextControlMessage}
     * should be sent to
     */
    ExpectationTimer(UntypedAbstractActor owner) {
        Preconditions.notNull("owner", owner);

        timeoutSeconds = Networking.getInstance().getEsiConfigService().getConfig()
                .getInt("esi.net.client-accept-timeout");
        timeout = Duration.create(timeoutSeconds, TimeUnit.SECONDS);

        this.owner = owner;
    }

    /**
     * Cancels the current expectation when a message arrives.
     * If {@link Class#isAssignableFrom(Class)} returns false,
     * it prints an error first.
     *
     * @param message the input message to compare against the
     * current expectation
     */
    void onReceive(Object message) {
        // Don't do anything without an expected type or a message
        if (expectedType == null || message == null)
            return;

        // Prints an error if an expectation is set but the message type is different.
        if (!expectedType.isAssignableFrom(message.getClass())) {
            log.error("Expected an instance of {}, but received {}", expectedType, message.getClass());
            new Exception().printStackTrace(System.err);

            // If the received message is a timeout, then print it as well
            if (message instanceof TextControlMessage) {
                log.error("Expectation timed out: {}", message);
            }
        }

        // Any received message ends the current expectation
        cancelExpectation();
    }

    /**
     * Initialize a fixed timeout expectation.
     * This expectation should be canceled when
     * a message of the type argument is received
     * during the timeout window or else the owner
     * will get a timeout {@link TextControlMessage}.
     *
     * @param expectType the type to expect
     */
    void expect(Class<?> expectType) {
        Preconditions.notNull("class", expectType);

        // Set the class
        this.expectedType = expectType;
        ActorSystem actorSystem = owner.getContext().system();
        ExecutionContextExecutor ec = actorSystem.dispatcher();
        Scheduler scheduler = actorSystem.scheduler();

        // Set the timer
        String message = String.format(
                "Timed out waiting for expected message of type %s after %s seconds",
                expectType.getSimpleName(),
                Integer.toString(timeoutSeconds)
        );
        TextControlMessage tcm = new TextControlMessage(message);

        expirationTask = scheduler.scheduleOnce(timeout, owner.getSelf(), tcm, ec, owner.getSelf());
    }

    /**
     * Cancels the current expectation.
     * <br/><br/>
     * If no expectation has been expected before,
     * this method has no effect.
     */
    private void cancelExpectation() {
        this.expectedType = null;

        if (expirationTask != null && !expirationTask.isCancelled()) {
            expirationTask.cancel();
        }
    }
}

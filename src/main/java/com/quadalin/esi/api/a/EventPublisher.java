/*
 * Delivers events to subscribers asynchronously. publish hands the subscriber set and the event to
 * a worker thread shared by every publisher instance. Deliveries from all instances therefore run
 * one at a time, in submission order, and never on the caller's thread. Subscribers live in a
 * copy-on-write set, so subscribing or unsubscribing during a delivery does not disturb its
 * iteration.
 */
package com.quadalin.esi.api.a;

import com.quadalin.esi.common.util.NamedThreadFactory;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventPublisher<T extends EventPublisher.Event> {

    /**
     * Static, so all instances queue onto this one thread, and a slow subscriber delays every
     * later event of every publisher.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new NamedThreadFactory("TWCLOUD-EVENT-NOTIFIER"));
    private static final Logger LOG = LoggerFactory.getLogger(EventPublisher.class);

    /**
     * An equal subscriber added twice is kept once, and unsubscribe returns false when it was not
     * registered.
     */
    private final Set<EventPublisher.Subscriber<T>> subscribers = new CopyOnWriteArraySet<>();

    public void subscribe(EventPublisher.Subscriber<T> subscriber) {
        com.quadalin.esi.helper.a.b.a("subscriber", subscriber);
        this.subscribers.add(subscriber);
    }

    public boolean unsubscribe(EventPublisher.Subscriber<T> subscriber) {
        com.quadalin.esi.helper.a.b.a("subscriber", subscriber);
        return this.subscribers.remove(subscriber);
    }

    public void publish(T event) {
        com.quadalin.esi.helper.a.b.a("parameter", event);
        // The live set is passed, not a copy. Its snapshot is taken only when run starts, so a
        // subscriber added after publish but before delivery still receives this event.
        EXECUTOR.submit(new EventPublisher.Notifier(this.subscribers, event));
    }

    public interface Subscriber<ET extends EventPublisher.Event> {
        void onEvent(ET event);
    }

    public interface Event {
    }

    private static class Notifier<ET extends EventPublisher.Event> implements Runnable {
        private final Set<EventPublisher.Subscriber<ET>> subscribers;
        private final ET event;

        Notifier(Set<EventPublisher.Subscriber<ET>> subscribers, ET event) {
            this.event = event;
            this.subscribers = subscribers;
        }

        public void run() {
            Iterator iterator = this.subscribers.iterator();

            // The outer loop runs only once: the return follows as soon as the inner loop
            // finishes.
            while(true) {
                while(iterator.hasNext()) {
                    EventPublisher.Subscriber<ET> subscriber = (EventPublisher.Subscriber)iterator.next();

                    try {
                        subscriber.onEvent(this.event);
                    } catch (Throwable error) {
                        // Exceptions from a subscriber are logged and skipped; errors are rethrown.
                        EventPublisher.LOG.error("Error while notifying subscriber {} of event {}", new Object[]{subscriber, this.event, error});
                        if (error instanceof Exception) {
                            continue;
                        }

                        // An Error ends this run, so the remaining subscribers miss the event.
                        // Because publish used submit, the Error is held by the returned Future
                        // rather than ending the worker thread.
                        throw error;
                    }
                }

                return;
            }
        }
    }
}

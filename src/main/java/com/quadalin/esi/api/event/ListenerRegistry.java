package com.quadalin.esi.api.event;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Thread-safe set of listeners that are told of each published notification, in the publishing
 * thread. A listener added twice is told once.
 */
public class ListenerRegistry<T extends ListenerRegistry.Notifiable> {

    /** Marker for what a registry publishes. */
    public interface Notifiable {
    }

    /** Receives the published notifications. */
    public interface Listener<T> {
        void onConnectionChanged(T notification);
    }

    private final Set<Listener<T>> listeners = new CopyOnWriteArraySet<>();

    public void add(Listener<T> listener) {
        listeners.add(listener);
    }

    public boolean remove(Listener<T> listener) {
        return listeners.remove(listener);
    }

    public void publish(T notification) {
        for (Listener<T> listener : listeners) {
            listener.onConnectionChanged(notification);
        }
    }
}

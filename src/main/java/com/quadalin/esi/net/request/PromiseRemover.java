/*
 * Completion callback that RequestTracker.ask registers on each ask's future: once that future
 * completes, it removes the ask's promise from the tracker's pending set. It ignores the result
 * and returns null.
 */
package com.quadalin.esi.net.request;

import scala.concurrent.Promise;
import scala.runtime.AbstractFunction1;
import scala.util.Try;

/**
 * Removes a promise from the specified tracker.
 */
class PromiseRemover extends AbstractFunction1<Try<Object>, Object> {
    private final Promise promise;
    final RequestTracker tracker;

    PromiseRemover(RequestTracker tracker, Promise promise) {
        this.tracker = tracker;
        this.promise = promise;
    }

    @Override
    public Object apply(Try<Object> v1) {
        final boolean wasStored = tracker.pendingPromises.remove(promise);
        // remove returns false if the promise was already gone; this check runs only when
        // assertions are enabled.
        assert wasStored : "Attempted to remove a promise that was not stored.";

        return null;
    }
}

/*
 * Completion callback that takes a finished request's promise out of its tracker's pending set.
 */
package com.quadalin.esi.net.client;

import scala.concurrent.Promise;
import scala.runtime.AbstractFunction1;
import scala.util.Try;

class Remover extends AbstractFunction1<Try<Object>, Object> {
	final PendingRequestTracker tracker;
	private final Promise promise;

	Remover(final PendingRequestTracker pendingRequestTracker, final Promise promise) {
		this.tracker = pendingRequestTracker;
		this.promise = promise;
	}

	@Override
	public Object apply(final Try<Object> v1) {
		// The promise is removed whatever the Try holds, success or failure. The return value is
		// null because onComplete ignores it.
		tracker.pendingRequests.remove(promise);
		return null;
	}
}

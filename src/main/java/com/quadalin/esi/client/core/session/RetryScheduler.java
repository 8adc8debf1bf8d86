/*
 * Runs a Boolean task again and again on one shared scheduler thread until it returns true, a time
 * limit passes or it throws. retry schedules a RetryTask at a fixed rate and then binds the
 * returned ScheduledFuture to it. Each run checks the deadline, calls the task and, once a final
 * outcome is known, cancels the schedule and completes the CompletableFuture that retry handed
 * back.
 */
package com.quadalin.esi.client.core.session;

import com.quadalin.esi.common.util.NamedThreadFactory;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RetryScheduler {

	/**
	 * A single thread serves all retries, so one slow task delays the attempts of every other
	 * retry.
	 */
	private static ScheduledExecutorService scheduler = Executors
			.newSingleThreadScheduledExecutor(new NamedThreadFactory("TWCLOUD_RECONNECT_THREAD"));

	private static final Logger LOG = LoggerFactory.getLogger(RetryScheduler.class);

	/**
	 * A frequencyInMs of zero or less makes scheduleAtFixedRate throw IllegalArgumentException.
	 */
	public static CompletableFuture<Boolean> retry(Callable<Boolean> task, int frequencyInMs, long durationInMs) {
		if (durationInMs < 1) {
			throw new IllegalArgumentException("Nothing to do: max duration for retrying = " + durationInMs);
		}

		RetryTask retryTask = new RetryTask(task, durationInMs);
		// The first attempt starts at once, and later ones follow every frequencyInMs ms.
		ScheduledFuture<?> sf = scheduler.scheduleAtFixedRate(retryTask, 0, frequencyInMs, TimeUnit.MILLISECONDS);

		return retryTask.bind(sf);
	}

	private static class RetryTask implements Runnable {

		private final Callable<Boolean> task;
		private final long deadline;
		/**
		 * Both fields are volatile because bind runs on the caller's thread while run executes on
		 * the scheduler thread.
		 */
		private volatile ScheduledFuture<?> future;
		private volatile CompletableFuture<Boolean> result;

		RetryTask(Callable<Boolean> task, long durationInMs) {
			deadline = System.currentTimeMillis() + durationInMs;
			this.task = task;
		}

		/**
		 * The result is created before the future is stored, so a run that sees a non-null future
		 * also sees the result.
		 */
		public CompletableFuture<Boolean> bind(ScheduledFuture<?> future) {
			result = new CompletableFuture<>();
			// If the caller completes or cancels the result, the schedule is cancelled so no more
			// attempts run.
			result.whenComplete(((t, u) -> {
				if (!future.isDone()) {
					future.cancel(false);
				}}));

			this.future = future;
			return result;
		}

		@Override
		public void run() {
			// With an initial delay of 0 the first run can happen before bind; it then does
			// nothing and the first real attempt comes one period later.
			if (future == null) {
				return;
			}

			Exception thrown = null;
			boolean success = false;
			try {
				if (System.currentTimeMillis() < deadline) {
					try {
						success = task.call();
					} catch (Exception e) {
						// Unchecked exceptions go to the outer handler, which makes the failure
						// final instead of retrying.
						if (e instanceof RuntimeException) {
							throw (RuntimeException) e;
						}
						LOG.error("Abort the task due to an exception is thrown: " + e.getMessage(), e);
						thrown = e;
					}
				}
				// Retrying stops on success, after the deadline, or on a checked exception. A
				// timeout completes with false. For example, 2000 ms at a 500 ms frequency gives attempts at about 0,
				// 500, 1000 and 1500 ms, and a later run then completes with false.
				if (success || System.currentTimeMillis() > deadline || thrown != null) {
					future.cancel(false);
					if (thrown != null) {
						result.completeExceptionally(thrown);
					} else {
						result.complete(success);
					}
				}
			} catch (Throwable te) {
				// Rethrowing makes the executor suppress later runs of this schedule, in addition
				// to the exceptional completion.
				result.completeExceptionally(te);
				LOG.error("Fatal error while retrying task:", te);
				throw te;
			}
		}
	}
}

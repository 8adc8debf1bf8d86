/*
 * Blocks on a Scala future in fixed 5000 ms rounds until it yields a value, and rethrows any
 * Failure it yields as an exception. Before each round it calls ensureConnected on the actor
 * connection. The number of rounds is the configured message timeout divided by the round length.
 * The whole wait ends in a TimeoutException once those rounds run out.
 */
package com.quadalin.esi.net.client;

import com.quadalin.esi.core.msg.Failure;
import com.quadalin.esi.net.Networking;
import com.quadalin.esi.net.connection3.ActorConnection;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import scala.concurrent.Await;
import scala.concurrent.Future;
import scala.concurrent.duration.Duration;
import scala.concurrent.duration.FiniteDuration;

class FutureAwaiter {
	/**
	 * The log object.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(FutureAwaiter.class);
	private static final long timeoutCount;
	private final static FiniteDuration awaitDuration;
	private static final long awaitMillis = 5000;

	static {
		awaitDuration = Duration.create(awaitMillis, TimeUnit.MILLISECONDS);
		// Integer division computed once at class load. For example, a configured 12000 gives
		// 12000 / 5000 = 2 rounds, about 10 seconds in all. Any value under 5000 gives 0, yet the
		// do-while still runs one round.
		timeoutCount = Networking.getInstance().getEsiConfigService().getConfig()
				.getLong(NetConfigKeys.MESSAGE_TIMEOUT) / awaitMillis;

	}

	/**
	 * @throws TimeoutException
	 *             if the timeout is reached
	 * @throws Exception
	 *             for any other exceptional case, this usually is received as a result.
	 */

	static Object await(final Future<Object> ps, final ActorConnection ac) throws Exception {
		return awaitWithRetries(ps, timeoutCount, ac);
	}

	private static Object awaitWithRetries(final Future<Object> ps, final long retries, final ActorConnection ac)
			throws Exception {
		long count = 0;
		Object result = null;
		do {
			count++;
			// Runs before every wait, so the connection is checked again at the start of each
			// round and not only once.
			ac.ensureConnected();
			try {
				result = Await.result(ps, awaitDuration);
			} catch (final TimeoutException e) {
				// absorb this exception into log
				LOG.debug(e.getMessage(), e);
			}
			// A Failure is a completed but failed result. An Exception cause is rethrown
			// unchanged; any other Throwable is wrapped in a RuntimeException.
			if (result instanceof Failure) {
				// it was some kind of exception, didn't succeed
				final Failure failure = (Failure) result;
				final Throwable cause = failure.getCause();
				try {
					if (cause instanceof Exception) {
						throw (Exception) cause;
					}
				} catch (final TimeoutException e) {
					throw e;
				}
				throw new RuntimeException(failure.getCause());
			}
			// A null result means this round timed out, so the loop goes on until count reaches
			// retries.
			if (result != null) {
				return result;
			}

		}
		while (count < retries);
		throw new TimeoutException(
				"The operation takes longer to complete than the time-out period specified in the client's configuration.");
	}
}

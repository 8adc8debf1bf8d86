package com.quadalin.esi.common.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Creates threads named prefix-thread-0, prefix-thread-1 and so on, taking each number from an
 * atomic counter so concurrent calls get distinct names.
 */
public class NamedThreadFactory implements ThreadFactory {

    private static final Logger LOG = LoggerFactory.getLogger(NamedThreadFactory.class);
	
	private final String namePrefix;
	private final AtomicLong threadCounter = new AtomicLong(0);

	public NamedThreadFactory(String namePrefix) {
		this.namePrefix = namePrefix;
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread t = new Thread(r, namePrefix + "-thread-" + threadCounter.getAndIncrement());
        // A new Thread inherits priority and daemon status from the thread that creates it, so
        // both are reset here to normal priority and non-daemon.
        if(t.getPriority() != Thread.NORM_PRIORITY) {
            t.setPriority(Thread.NORM_PRIORITY);
        }
        if(t.isDaemon()) {
            t.setDaemon(false);
        }
        t.setUncaughtExceptionHandler((thread, throwable) -> {
            LOG.error("Uncaught exception in thread {} : {}", thread, throwable);
        });
		return t;
	}

}

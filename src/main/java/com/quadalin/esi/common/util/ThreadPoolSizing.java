/*
 * Picks thread pool sizes: getPoolSize reads an integer setting from EsiConfig by key, and if that
 * read throws for any reason it falls back to the processor count plus one, logging the cause only
 * at debug level.
 */
package com.quadalin.esi.common.util;

import com.quadalin.esi.config.EsiConfig;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThreadPoolSizing {

    private static final Logger LOG = LoggerFactory.getLogger(ThreadPoolSizing.class);
    
    /**
     * A new random value each time this class is loaded.
     */
    public static final UUID INSTANCE_ID = UUID.randomUUID();

    private ThreadPoolSizing() {
    }

    public static int availableProcessors() {
        int processors = Runtime.getRuntime().availableProcessors();
        // Ensures the pool size is at least 1.
        return (processors > 0) ? processors : 1;
    }

    public static int getPoolSize(String poolSizeKey) {
        try {
            return EsiConfig.getInstance().getInt(poolSizeKey);
        } catch (Exception e) {
            // Every exception from the config read lands here; for example, 4 reported processors
            // give a pool size of 5.
            final int poolSize = availableProcessors() + 1;
            if (LOG.isDebugEnabled()) {
                LOG.debug(e.getMessage(), e);
                LOG.debug("Pool size is not set. Default value is [{}].", String.valueOf(poolSize));
            }
            return poolSize;
        }
    }
}

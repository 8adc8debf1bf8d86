/*
 * Configuration key names for worker pool sizes; TimedExpulsionHashMap reads
 * TIMED_EXPULSION_POOL_SIZE_KEY to size its executor.
 */
package com.quadalin.esi.common.util.cache;

public final class ThreadPoolKeys {

	public static final String REF_HASH_MAP_POOL_SIZE_KEY = "esi.common.threadpool.refhashmap.worker-pool-size";
	public static final String TIMED_EXPULSION_POOL_SIZE_KEY =  "esi.common.threadpool.timedexpulsionhashmap.worker-pool-size";
}

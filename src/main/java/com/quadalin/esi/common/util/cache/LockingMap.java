package com.quadalin.esi.common.util.cache;

import java.util.Map;
import java.util.concurrent.locks.Lock;

/**
 * Map with an associated lock.
 *
 * @param <K> key type
 * @param <V> value type
 */
public interface LockingMap<K, V> extends Map<K, V> {

	/**
	 * @return lock associated with this map instance
	 */
	Lock lock();
}

package com.quadalin.esi.common.util.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import com.google.common.cache.CacheBuilder;
import com.google.common.collect.ForwardingMap;

/**
 * Map whose values are held strongly, weakly or softly, with a lock for callers to guard compound
 * operations. Weak and soft maps take no null keys or values.
 */
public class StrengthLockingMap<K, V> extends ForwardingMap<K, V> implements LockingMap<K, V> {

    private final Lock lock = new ReentrantLock();

    private final Map<K, V> delegate;

    public StrengthLockingMap(int initialCapacity, CacheUtils.ReferenceStrength values) {
        if (values == CacheUtils.ReferenceStrength.STRONG) {
            delegate = new HashMap<>(initialCapacity);
        } else {
            CacheBuilder<Object, Object> builder = CacheBuilder.newBuilder().initialCapacity(initialCapacity);
            delegate = (values == CacheUtils.ReferenceStrength.WEAK ? builder.weakValues() : builder.softValues())
                    .<K, V>build().asMap();
        }
    }

    @Override
    protected Map<K, V> delegate() {
        return delegate;
    }

    @Override
    public Lock lock() {
        return lock;
    }
}

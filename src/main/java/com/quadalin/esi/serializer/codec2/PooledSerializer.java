/*
 * Keeps the state behind busy, free and isFree, along with an identity hash that is fixed when the
 * serializer is created. ObjectPool reads these values to detect a double release and to check
 * that an item belongs to that pool.
 */
package com.quadalin.esi.serializer.codec2;

import com.quadalin.esi.serializer.ISerializer;

/**
 * Base class for pooled serializers.
 */
public abstract class PooledSerializer implements ISerializer {
    /**
     * New serializers start out free, and busy and free only flip this flag.
     */
    private transient boolean available = true;
    private final Integer identityHash =  System.identityHashCode(this);

    protected PooledSerializer() {}

    @Override
    public void busy() {
        available = false;
    }

    @Override
    public void free() {
        available = true;
    }

    @Override
    public boolean isFree() {
        return available;
    }

    @Override
    public Integer identifyHashCode() {
        return identityHash;
    }
}

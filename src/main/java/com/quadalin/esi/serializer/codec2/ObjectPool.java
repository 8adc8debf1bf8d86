package com.quadalin.esi.serializer.codec2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Simple pool of objects. Expands on demand up to the max amount of items, then blocks
 * until more objects become available.
 *
 * Warning: This implementation relies on the cooperation of pool clients to return objects.
 * If items are acquired from the pool and aren't ever released, the pool can be totally exhausted.
 *
 * @param <T> object type
 */
public class ObjectPool<T extends ObjectPool.PoolItem> {
  private final ArrayBlockingQueue<T> idle;
  private final PoolFactory<T> factory;
  private final int capacity;
  private final long waitTimeMs;
  private final AtomicInteger createdCount = new AtomicInteger(0);
  private final Set<Integer> issuedHashes;

  public ObjectPool(int capacity, PoolFactory<T> factory, long waitTimeMs) {
    this.idle = new ArrayBlockingQueue<>(capacity);
    this.factory = factory;
    this.capacity = capacity;
    this.waitTimeMs = waitTimeMs;
    this.issuedHashes = Collections.synchronizedSet(new HashSet<>());
  }

  /**
   * Tries to retrieve a previously created object from the pool. If allocated object does not exist then create a new object up to the max number of
   * pooled objects.
   *
   * @return the pooled object
   */
  public T acquire() {
    T obj = idle.poll();

    if (obj == null) {
      obj = allocate();
    }

    obj.busy();

    return obj;
  }

  /**
   * Release an object back into the pool. The pool will now hold an extra reference to this object until clear() is called.
   *
   * @param item item to release
   */
  public void release(final T item) {
    if (item.isFree()) {
      throw new RuntimeException(String.format("A pooled object %s is double freed", item.identifyHashCode()));
    }

    if (!issuedHashes.contains(item.identifyHashCode())) {
      throw new RuntimeException(String.format("A pooled object %s is not a member of this pool.", item.identifyHashCode()));
    }

    item.free();

    idle.offer(item);
  }

  /**
   * Returns true if this pool issued the item.
   */
  public boolean isMember(final T item) {
    return issuedHashes.contains(item.identifyHashCode());
  }

  /**
   * Adds an already initialized item to the list of idle items. Handy to pre-populate the pool.
   */
  void addIdle(final T item) {
    idle.add(item);
    createdCount.incrementAndGet();
    issuedHashes.add(item.identifyHashCode());
  }

  public void clear() {
    while (idle.poll() != null) {
      createdCount.decrementAndGet();
    }
  }

  private T allocate() {
    if (createdCount.get() < capacity) {
      return createNew();
    } else {
      return pollWithTimeout();
    }
  }

  private T createNew() {
    int count = createdCount.incrementAndGet();

    if (count <= capacity) {
      T item = factory.newInstance();
      issuedHashes.add(item.identifyHashCode());
      return item;
    } else {
      // another thread has already reached the capacity
      createdCount.decrementAndGet();
      return pollWithTimeout();
    }
  }

  private T pollWithTimeout() {
    final T item;

    try {
      item = idle.poll(waitTimeMs, TimeUnit.MILLISECONDS);
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }

    if (item == null) {
      throw new RuntimeException(String.format("Couldn't acquire object in %s milliseconds.", Long.toString(waitTimeMs)));
    }

    return item;
  }

  /**
   * Interface for pooled items.
   */
  public interface PoolItem {
    /**
     * Marks the object as free*/
    void free();

    /**
     * Marks the object as busy*/
    void busy();

    /**
     * Returns true if the object is free*/
    boolean isFree();

    /**
     * Returns the hash-code that identifies this object*/
    Integer identifyHashCode();
  }

  public interface PoolFactory<T> {
    /**
     * Creates a new instance of the pooled object*/
    T newInstance();
  }
}

package com.quadalin.esi.client.core.session;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Object Pool class designed to be able to limit the number of work objects, that can be obtained and processed,
 * and to avoid object re-construction.
 * <p />
 * Pool is configured by number of objects maximal available (@maxSize) and time for waiting
 * of next free object when all the maximal number of objects is taken (@maxWaitMillis). Object is obtained
 * with method @execute() - first object is borrowed, then work is performed and object is released.
 *
 * @param <T> object type
 *
 */
public class ObjectPool<T> {

  private final int maxSize;
  /**
   * Capacity equals maxSize, which must be at least 1. Since created never exceeds maxSize, every
   * released object fits.
   */
  private final ArrayBlockingQueue<T> idle;
  /**
   * Counts objects created. Objects are never destroyed, so it only drops to undo an overshoot.
   */
  private final AtomicInteger created = new AtomicInteger(0);
  private final Factory<T> factory;
  private final long maxWaitMillis;

  /**
   * Constructor.
   *
   * @param maxSize       max size of pool
   * @param factory       factory
   * @param maxWaitMillis max wait time
   */
  public ObjectPool(int maxSize, Factory<T> factory, long maxWaitMillis) {
    this.idle = new ArrayBlockingQueue<T>(maxSize);
    this.factory = factory;
    this.maxSize = maxSize;
    this.maxWaitMillis = maxWaitMillis;
  }

  /**
   * Generic method to use this pool (borrow, use and return the object to the pool) in functional way.
   * Example:
   * <pre>
   * objectPool.execute(new ObjectPool.Work<SomeType, SomeOtherType>() {
   *   @Override
   *   public SomeOtherType apply(SomeType object) {
   *     // perform some work with object
   *     SomeOtherType result = ...;
   *     return result;
   *   }
   * });
   * </pre>
   * To use pool correctly with this method pool must have parameterized type of the same class as @param type.
   *
   * @param work functor with work
   * @param      <V> value type
   * @return short time work result
   */
  public <V> V execute(Work<T, V> work) {
    // borrow is outside the try, so a failed borrow releases nothing. A borrowed object is always
    // returned, even when work throws.
    T t = borrow();
    try {
      return work.apply(t);
    } finally {
      release(t);
    }
  }

  /**
   * Borrow one object from the pool.
   * <p />
   * When all objects that can be created are taken, the method waits for next free object.
   *
   * @return object from pool
   */
  private T borrow() {
    // Idle objects are reused first; a new one is created only when none is idle.
    final T idle_t = idle.poll();
    return idle_t == null ? borrowNew() : idle_t;
  }

  /**
   * Returns object to the pool. Returned object can be borrowed.
   * The object should be returned by every object that was taken anyway to avoid reduce of pool capacity.
   *
   * @param t object to return
   */
  private void release(T t) {
    // offer never blocks. It rejects null, so the factory must not return null.
    idle.offer(t);
  }

  /**
   * Obtain new object of the pool. If maximum number of objects is reached - waits for a returned object.
   *
   * @return new object
   */
  private T borrowNew() {
    // Optimistic check if there are free slots nearby
    boolean reached = created.get() >= maxSize;

    // This read may be stale; createObject checks again atomically.
    return reached ? waitForObject() : createObject();
  }

  /**
   * Creates new pool object.
   *
   * @return new object
   */
  private T createObject() {
    // Incrementing first reserves a slot atomically. For example, with maxSize 4 and two threads
    // seeing 3, one gets 4 and creates an object, while the other gets 5, undoes its increment and
    // waits.
    int count = created.incrementAndGet();
    boolean reached = count > maxSize;

    if (reached) {
      // Keep equilibrium.
      created.decrementAndGet();
      return waitForObject();
    } else {
      return factory.create();
    }
  }

  /**
   * Waits for an idle pool object.
   *
   * @return new object
   */
  private T waitForObject() {
    try {
      // Waits at most maxWaitMillis, then throws. An interrupt is wrapped in RuntimeException, and
      // the thread's interrupt flag is left cleared.
      T result = idle.poll(maxWaitMillis, TimeUnit.MILLISECONDS);
      if (result != null) {
        return result;
      }

      throw new RuntimeException(
          String.format("Couldn't acquire object in %s milliseconds.", Long.toString(maxWaitMillis)));
    } catch (InterruptedException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * The Interface Work.
   *
   * @param <T> the generic type
   * @param <V> the value type
   */
  public interface Work<T, V> {

    /**
     * Apply.
     *
     * @param object the object
     * @return the v
     */
    V apply(T object);
  }

  /**
   * The Interface Factory.
   *
   * @param <T> the generic type
   */
  public interface Factory<T> {

    /**
     * Creates new object
     *
     * @return the t
     */
    T create();
  }

}

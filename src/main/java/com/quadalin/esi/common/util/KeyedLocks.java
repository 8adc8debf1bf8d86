package com.quadalin.esi.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Per-key reentrant locks, created on first use and kept until releaseWriteLock(true). The
 * read/write lock keeps key locking out while lockAll holds the map.
 */
public class KeyedLocks<T> {
	
	/** keep read locks (for each identity) and the write lock (applied to the map) */
    private Map<T, Lock> locks = new ConcurrentHashMap<T, Lock>();
    private final ReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    
    public KeyedLocks() {
    	super();
    	this.locks = new ConcurrentHashMap<T, Lock>(16, 0.75f);
    }
    
    public KeyedLocks(int concurrencyLevel) {
    	super();
    	this.locks = new ConcurrentHashMap<T, Lock>(16, 0.75f, concurrencyLevel);
    }

    /**
     * Locks a particular key. If lock by key does not exist then it will be created.
     *
     * @param key resource, object identification, etc.
     */
    public void lock(T key) {
    	
    	try {
    		
    		// get a read lock to ensure no case of locking by key while the write lock is applied
    		readWriteLock.readLock().lock();
    		
	        // The key lock is taken under the read lock, so it cannot start while lockAll holds
	        // the write lock. Only the key lock is still held on return.
	        Lock lock = getOrCreateLock(key);
	        lock.lock();
	        
    	} finally {
    		
    		// unlock read lock
    		readWriteLock.readLock().unlock();
    		
    	}
        
    }
    
    /**
     * Unlocks (releases lock) a particular key, see {@link #lock(Object)}
     *
     * @param id resource, object identification, etc.
     */
    public void unlock(T id) {
        
    	// The key must have been locked by lock first, or IllegalStateException is thrown.
    	// ReentrantLock throws IllegalMonitorStateException if the calling thread does not hold
    	// it.
    	Lock lock = getExistingLock(id);
        lock.unlock();
        
    }

    private Lock getOrCreateLock(T id) {
        
    	Lock lock = locks.get(id);
    	
        if (lock == null) {
        	
            // Two threads racing on the same new key end up sharing one lock object.
            synchronized (locks) {
            	
                // double-checked locking
                lock = locks.get(id);
                
                if (lock == null) {
                	
                    lock = newLock();
                    locks.put(id, lock);
                    
                }
                
            }
        }
        
        return lock;
        
    }

    private Lock getExistingLock(T id) {
    	
        Lock lock = locks.get(id);
        
        if (lock == null) {
            throw new IllegalStateException("lock not found for key: " + id);
        }
        
        return lock;
        
    }

    private Lock newLock() {
    	
        return new ReentrantLock();
        
    }

    /**
     * Locks all locks. 
     * Do not lock others locks concurrently to gets this because it can cause dead lock. (thread1 lock key1 and wants lock 
     * key2, thread2 lock all locks and wants lock key1 )
     *
     */
    public void lockAll() {
        
    	// get write lock
        readWriteLock.writeLock().lock();
        
        // Tracks the locks currently held, so the failure path releases exactly those.
        List<Lock> locked = new ArrayList<Lock>();
        
        try {
            // Waits for every current key holder to finish, then releases the key locks. On a
            // normal return only the write lock is still held, and the caller must call
            // releaseWriteLock.
            for (Lock lock : locks.values()) {
                lock.lock();
                locked.add(lock);
            }
            
            for (Lock lock : locks.values()) {
                lock.unlock();
                locked.remove(lock);
            }
        } catch (RuntimeException e) {
            
        	//get collection iteration exception -> unlock all in advance and after release write lock
            for (Lock lock : locked) {
                lock.unlock();
            }
            
            // On failure the write lock is already released, so releaseWriteLock must not follow.
            readWriteLock.writeLock().unlock();
            
            throw e;
        }
        
    }
    
    /**
     * If lockAll() was call then release write lock and optionally clear unused key locks.
     * For example key is deleted and lock can be clear lazy.
     *
     * @param clear optional clear unused key locks
     */
    public void releaseWriteLock(boolean clear) {
        
    	// Dropping all key locks means later lock calls create fresh ones. Must run on the thread
    	// that called lockAll.
    	if (clear) {
            locks.clear();
        }
    	
        readWriteLock.writeLock().unlock();
        
    }
    
}

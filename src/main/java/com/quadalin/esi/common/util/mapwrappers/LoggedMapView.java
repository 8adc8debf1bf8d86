/*
 * A Map that forwards every call to the wrapped map and prints a line to standard output whenever
 * get finds a non-null value. keySet, values and entrySet return the delegate's own views, so
 * changes made through them reach the delegate.
 */
package com.quadalin.esi.common.util.mapwrappers;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class LoggedMapView<K,V> implements Map<K, V> {
    
    private Map<K, V> delegate;
    private int capacity;
    
    /**
     * Stores the map itself without copying it, so later changes to the delegate are visible
     * through this view.
     */
    public LoggedMapView(Map<K,V> delegate, int capacity) {
        this.delegate = delegate;
        this.capacity = capacity;
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public boolean containsKey(Object key) {
        return delegate.containsKey(key);
    }

    @Override
    public boolean containsValue(Object value) {
        return delegate.containsValue(value);
    }

    @Override
    public V get(Object key) {
        // A null result, whether from a missing key or a null value, prints nothing.
        V result = delegate.get(key);
        if(result != null) {
            System.out.println("returning value from map");
        }
        return result;
    }

    @Override
    public V put(K key, V value) {
        return delegate.put(key, value);
    }

    @Override
    public V remove(Object key) {
        return delegate.remove(key);
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> m) {
        delegate.putAll(m);
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public Set<K> keySet() {
        return delegate.keySet();
    }

    @Override
    public Collection<V> values() {
        return delegate.values();
    }

    @Override
    public Set<java.util.Map.Entry<K, V>> entrySet() {
        return delegate.entrySet();
    }
    
    
}

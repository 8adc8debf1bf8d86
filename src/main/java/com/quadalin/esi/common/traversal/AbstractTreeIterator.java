package com.quadalin.esi.common.traversal;

import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Declares what all the tree walk iterators have in common
 */
public abstract class AbstractTreeIterator<T> implements Iterator<T> {
    /** The navigator */
    protected final TreeNavigator<T> navigator;
    /** Whether the start node itself is returned as the first node of the walk */
    protected boolean includeStart;
    /** The next tree node */
    private T pending;
    /** The last returned tree node */
    protected T lastReturned;
    /** The visited nodes collection */
    protected Set<T> visited;
    /** The walk limit. The walk stops as soon as the limit is reached or there are no more nodes */
    protected T limit;
    /** Whether the pending node has already been looked up */
    protected boolean fetched;

    /** Creates a tree walk object */
    public AbstractTreeIterator(T start, T limit, TreeNavigator<T> navigator, boolean startNotStop) {
        // The start node is held as lastReturned, so each subclass computes its first step from it
        // before next() has returned anything. The start itself is returned only when includeStart
        // is set.
        this.lastReturned = start;
        this.includeStart = startNotStop;
        this.navigator = navigator;
        this.limit = limit;
        visited = new HashSet<T>();
    }

    /** Return the next node */
    protected abstract T findNext();

    /**
     * Returns <tt>true</tt> if the iteration has more elements.
     * (In other words, returns <tt>true</tt> if <tt>next</tt> would
     * return an element rather than throwing an exception.)
     *
     * @return <tt>true</tt> if the iterator has more elements.
     */
    @Override
    public boolean hasNext() {
        // The lookup runs once per element. Repeated hasNext() calls reuse pending instead of
        // advancing the walk.
        if (!fetched) {
            pending = findNext();
            // markVisited ignores null, so reaching the end of the walk adds nothing to visited.
            markVisited(pending);
            fetched = true;
        }
        return pending != null;
    }

    /**
     * Returns the next element in the iteration.
     *
     * @return the next element in the iteration.
     * @exception NoSuchElementException iteration has no more elements.
     */
    @Override
    public T next() {
        if (!fetched) {
            // Covers next() being called without a preceding hasNext().
            hasNext();// fetch next element from the collection
        }
        if (pending == null) {
            throw new NoSuchElementException();
        } else {
            lastReturned = pending;
            // Clearing fetched makes the following hasNext() search again, starting from the node
            // just returned.
            fetched = false;
            pending = null;
            return lastReturned;
        }
    }

    /**
     * Removal is not supported by this iterator.
     */
    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    /** Returns the navigator used by this iterator */
    public TreeNavigator<T> getNavigator() {
        return navigator;
    }

    /** Marks the node visited */
    protected void markVisited(T node) {
        if (node != null) {
            visited.add(node);
        }
    }
}

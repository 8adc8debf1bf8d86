package com.quadalin.esi.common.traversal;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;

/**
 * Stack-based tree walk as a Java Iterator.
 */
public class StackTreeIterator<T> implements Iterator<T> {

    private T start;
    private final TreeNavigator<T> navigator;
    private boolean firstCall = true;
    private final boolean includeStart;
    private final boolean descendFirst;
    /**
     * A node found by hasNext is kept here, so next() returns it without searching again.
     */
    private T pending; // "one step ahead" lookup
    private LinkedList<T> stack;
    private int depth;
    private T current;

    public StackTreeIterator(T start, TreeNavigator<T> navigator, boolean startNotStop, boolean descendFirst) {
        this.start = start;
        this.includeStart = startNotStop;
        this.navigator = navigator;
        this.descendFirst = descendFirst;
        stack = new LinkedList<T>();
    }

    @Override
    public boolean hasNext() {

        // A null pending means not yet looked up or the walk has ended. After the end, each
        // hasNext call runs findNext again.
        if (pending == null) {
            pending = findNext();
        }
        return pending != null;
    }

    @Override
    public T next() {

        T result = null;

        if (pending != null) {
            result = pending;
        } else {
            result = findNext();
        }

        if (result == null) {
            throw new NoSuchElementException();
        }

        pending = null;

        return result;
    }

    private T findNext() {
        if (firstCall) {
            firstCall = false;
            current = start;

            // add appends at the tail, the bottom of the stack, while push inserts at the head. So
            // peekLast sees start until a sibling is appended.
            stack.add(start);// place the start node on the stack

            if (descendFirst) {
                //descend-first logic
                T sibling = start;

                while (sibling != null) {
                    sibling = navigator.nextSibling(sibling);

                    if (sibling != null) {
                        // Siblings go on top, leaving start at the bottom.
                        stack.push(sibling);// put sibling nodes at the top of the stack
                    }
                }
            }

            if (includeStart) {
                return start;
            }
        }

        //check the bottom of the stack for a sibling
        T sibling = stack.peekLast();

        // An empty stack ends the walk.
        if (sibling == null) {
            return null;
        }

        // The bottom entry's next sibling is tried first. The walk descends only when it has none.
        if ((sibling = navigator.nextSibling(sibling)) != null) {
            stack.add(sibling);
            return sibling;
        }

        // poll removes the head, the most recently pushed node. LinkedList.poll returns
        // null on an empty list.
        T parent = stack.poll();

        while (parent != null) {

            T nextChild = navigator.firstChild(parent);

            // A leaf has nothing to descend into, so the next stacked node is tried.
            if (nextChild == null) {
                parent = stack.poll();

                current = parent;

                continue;
            }

            // Reference comparison: depth rises only when descending from the node tracked as
            // current.
            if (parent == current) {
                current = nextChild;// child
                depth++;
            }

            stack.push(nextChild);
            return nextChild;
        }

        return null;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("BFS<T>.remove");
    }

    /**
     * Returns the current walk depth
     */
    public int getDepth() {
        return depth;
    }
}

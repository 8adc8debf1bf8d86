/*
 * A LinkedList that refuses null elements, throwing IllegalArgumentException from add, addFirst,
 * addLast, set, addAll(int, Collection), and from the set and add methods of the iterators
 * returned by listIterator(int). Every check runs before the element reaches the list, so a
 * rejected call leaves the list unchanged.
 */
package com.quadalin.esi.common.util.cache;

import java.util.Collection;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Variant of {@link java.util.LinkedList} that does not accept null
 * values and will throw {@link IllegalArgumentException} if a null
 * value is passed to it.
 *
 * @param <E> element type of the list
 */
public class NonNullLinkedList<E> extends LinkedList<E> {

    private static final long serialVersionUID = -5830637052642125069L;

    /**
     * The whole collection is scanned before anything is inserted, so one null anywhere rejects
     * the entire call; e.g. [a, null, b] fails with "element at pos 1" and none of the three
     * elements is added.
     */
    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        // Zero-based position of the element being checked, used only in the error message.
        int counter = 0;
        for(E elem : c) {
            if(elem == null) {
                throw new IllegalArgumentException("element at pos "+counter+" of collection passed as argument, is null");
            }
            ++counter;
        }
        // Reached only after every element has passed the null check.
        return super.addAll(index, c);
    }

    @Override
    public void addFirst(E e) {
        checkNotNull(e);
        super.addFirst(e);
    }

    @Override
    public void addLast(E e) {
        checkNotNull(e);
        super.addLast(e);
    }

    @Override
    public void add(int index, E element) {
        checkNotNull(element);
        super.add(index, element);
    }

    @Override
    public boolean add(E e) {
        checkNotNull(e);
        return super.add(e);
    }

    @Override
    public E set(int index, E element) {
        checkNotNull(element);
        return super.set(index, element);
    }

    /**
     * Wraps the list's own iterator so that its set and add also refuse null, while navigation and
     * remove pass straight through to the underlying iterator.
     */
    @Override
    public ListIterator<E> listIterator(int index) {
        final ListIterator<E> it = super.listIterator(index);
        return new ListIterator<E>() {
            @Override
            public boolean hasNext() { return it.hasNext(); }
            @Override
            public E next() { return it.next(); }
            @Override
            public boolean hasPrevious() { return it.hasPrevious(); }
            @Override
            public E previous() { return it.previous(); }
            @Override
            public int nextIndex() { return it.nextIndex(); }
            @Override
            public int previousIndex() { return it.previousIndex(); }
            @Override
            public void remove() { it.remove(); }
            @Override
            public void set(E e) {
                checkNotNull(e);
                it.set(e);
            }
            @Override
            public void add(E e) {
                checkNotNull(e);
                it.add(e);
            }
        };
    }


    /**
     * Shared guard for the single-element methods; it throws before the superclass method runs, so
     * the list is never modified on failure.
     */
    private void checkNotNull(E elem) {
        if(elem == null) {
            throw new IllegalArgumentException("argument is null");
        }
    }
}

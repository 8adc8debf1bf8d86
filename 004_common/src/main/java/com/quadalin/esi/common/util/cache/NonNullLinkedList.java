package com.quadalin.esi.common.util.cache;

import java.util.Collection;
import java.util.LinkedList;

/**
 * Variant of {@link java.util.LinkedList} that does not accept null
 * values and will throw {@link IllegalArgumentException} if a null
 * value is passed to it.
 *
 * @param <E> element type of the list
 */
public class NonNullLinkedList<E> extends LinkedList<E> {

    private static final long serialVersionUID = -5830637052642125069L;

    @Override
    public boolean addAll(int index, Collection<? extends E> c) {
        // The whole collection is checked before anything is added, so a null leaves the list
        // unchanged. The message gives the index of the first null.
        int counter = 0;
        for(E elem : c) {
            if(elem == null) {
                throw new IllegalArgumentException("element at pos "+counter+" of collection passed as argument, is null");
            }
            ++counter;
        }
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


    private void checkNotNull(E elem) {
        if(elem == null) {
            throw new IllegalArgumentException("argument is null");
        }
    }
}

/*
 * Immutable holder of two values of independent types, set once in the constructor and read
 * through getFirst and getSecond; it serializes only when both values are serializable.
 */
package com.quadalin.esi.api.messages;

import java.io.Serializable;

/**
 * Two values kept together.
 */
public class Pair<A, B> implements Serializable {
    private static final long serialVersionUID = 1L;

    private final A first;
    private final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return this.first;
    }

    public B getSecond() {
        return this.second;
    }
}

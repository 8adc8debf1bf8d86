package com.quadalin.esi.emf.store.cache;

/**
 * The result a server gives for a sent object stream.
 */
public interface ObjectStream {
}
